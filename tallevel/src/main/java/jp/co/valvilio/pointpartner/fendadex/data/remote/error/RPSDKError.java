/*
 * SDK error codes, which MappingError derives from failed Volley calls.
 */
package jp.co.valvilio.pointpartner.fendadex.data.remote.error;

public enum RPSDKError {
    RPSDKERROR_NETWORK_ERROR,
    RPSDKERROR_INVALID_TOKEN,
    RPSDKERROR_MAINTENANCE,
    RPSDKERROR_SYSTEM_ERROR
}
