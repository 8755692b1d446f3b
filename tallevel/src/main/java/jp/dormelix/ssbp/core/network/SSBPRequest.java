/*
 * Each request type builds its own Gson request builder from appKey and sKey.
 */
package jp.dormelix.ssbp.core.network;

public interface SSBPRequest<T> {
    GsonRequest.Builder<T> createGsonRequest(String appKey, String sKey);
}
