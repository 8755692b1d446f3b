package jp.zalnoria.roco.define;

import okhttp3.Headers;

public enum AWSErrorType {

  MissingAuthenticationTokenException;

  public static final Companion Companion = new Companion();

  public static final class Companion {

    private Companion() {
    }

    // Returns null when the header is missing or names an unknown type.
    public final AWSErrorType decodeFromHeaders(Headers headers) {

      try {
        // An absent header becomes "" because valueOf(null) throws NullPointerException, which the
        // catch would not handle. Matching is exact, case included.
        return AWSErrorType.valueOf(headers.get("x-amzn-errortype") == null ? "" : headers.get("x-amzn-errortype"));
      } catch (IllegalArgumentException e) {
        return null;
      }
    }
  }
}
