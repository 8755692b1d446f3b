/*
 * Names the HTTP status codes the app distinguishes and converts between them and their integer
 * values; Companion.decode maps any other number to Unknown rather than null.
 */
package jp.zalnoria.roco.define;

public enum HttpStatusCode {
    Unknown(0),
    Ok(200),
    BadRequest(400),
    NotFound(404),
    Forbidden(403),
    Conflict(409),
    Gone(410),
    InternalServerError(500)

    ;

    HttpStatusCode(int value) {
        this.rawValue = value;
    }

    private final int rawValue;
    public final int getRawValue() {
        return this.rawValue;
    }


    public static final class Companion {
        private Companion() {}

        public final HttpStatusCode decode(int value) {
            HttpStatusCode result = null;

            // Linear scan over all constants: decode(404) stops at NotFound, while decode(401)
            // finds no match and falls through to Unknown.
            for (HttpStatusCode httpStatusCode : values()) {
                if (httpStatusCode.getRawValue() == value)  {
                    result = httpStatusCode;
                    break;
                }
            }

            if (result != null)  return result;
            else {
                return Unknown;
            }
        }
    }

    public static final Companion Companion = new Companion();
}
