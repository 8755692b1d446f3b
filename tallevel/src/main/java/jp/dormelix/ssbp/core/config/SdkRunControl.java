package jp.dormelix.ssbp.core.config;

/**
 * Run switch sent by the server as the ordinal of one of these constants.
 */
public enum SdkRunControl {
    DEFAULT,
    DISABLE_DETECTION_BEACON,
    DISABLE_GET_OFFER
}
