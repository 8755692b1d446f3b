/*
 * Generic result callback: either a success value of type T or an SSBPError.
 */
package jp.dormelix.ssbp.lite.listener;

import jp.dormelix.ssbp.core.model.SSBPError;

public interface SSBPResponseListener<T> {
    void onSuccess(T result);

    void onFailure(SSBPError error);
}
