package jp.dormelix.ssbp.core.model;

/**
 * Error handed to a host callback: the server's result code and message, or -1 and the transport
 * message.
 */
public class SSBPError {
    public static final SSBPError AUTH_APPKEY_ERROR = new SSBPError(-2, "appKey, secret key or host is not set");

    private final int errorCode;
    private final String errorMessage;

    public SSBPError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
