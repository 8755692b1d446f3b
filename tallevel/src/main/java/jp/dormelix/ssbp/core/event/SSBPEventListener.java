/*
 * Callback that receives one SSBPEvent per call of result.
 */
package jp.dormelix.ssbp.core.event;

public interface SSBPEventListener {
    void result(SSBPEvent event);
}
