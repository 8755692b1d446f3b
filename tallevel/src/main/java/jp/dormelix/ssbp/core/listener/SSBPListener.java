/*
 * Generic callback taking one result of type T through onMyListener.
 */
package jp.dormelix.ssbp.core.listener;

public interface SSBPListener<T> {
    void onMyListener(T result);
}
