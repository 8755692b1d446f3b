/*
 * Generic single-method callback handing back a result of type T.
 */
package jp.dormelix.ssbp.core.event;

public interface SSBPEventResult<T> {
    void onResult(T result);
}
