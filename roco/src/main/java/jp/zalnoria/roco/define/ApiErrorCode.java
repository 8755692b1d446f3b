/*
 * Lists the error codes the API can report, each paired with a SupportCode. Gson maps most
 * constants by their own names. The Stripe constants are mapped through their SerializedName
 * strings, which contain a slash. The Companion turns a Stripe error message into one of these
 * values.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

public enum ApiErrorCode {

  UnknownError(SupportCode.B001),
  FrameworkLayerError(SupportCode.B002),
  ServiceNotFound(SupportCode.B003),
  ResourceNotFound(SupportCode.B004),
  AccountIsDisabled(SupportCode.B005),
  AccountIsRestored(SupportCode.B006),
  AuthenticationFailed(SupportCode.B007),
  AccountAlreadyExists(SupportCode.B008),
  ResourceExpired(SupportCode.B009),
  MissingRequiredParameter(SupportCode.B010),
  InvalidParameterFormat(SupportCode.B011),
  InvalidRequestBodyFormat(SupportCode.B012),
  ServerMaintenance(SupportCode.B013),
  InvalidParameterValue(SupportCode.B014),
  TooManyPointBalances(SupportCode.B015),
  InsufficientPoints(SupportCode.B016),
  ExchangeGlobalLimitReached(SupportCode.B017),
  ExchangeConsumerLimitReached(SupportCode.B018),
  InternalExchange(SupportCode.B019),
  OutOfApplicationTerm(SupportCode.B020),
  InvalidExchangeContentType(SupportCode.B021),
  APITimeout(SupportCode.B022),
  RankTicketConsumerLimitReached(SupportCode.B023),
  NoAuthorityToUseRankTicket(SupportCode.B024),
  ProductAlreadyPurchased(SupportCode.B025),
  RestoreIsDisabled(SupportCode.B026),
  /**
   * Gson matches the annotation string, not the constant name, so renaming the constant leaves
   * parsing unchanged, while editing the annotation changes which wire value matches.
   */
  @SerializedName("StripeAPIError/card_declined")
  StripeAPIErrorCardDeclined(SupportCode.B027),
  @SerializedName("StripeAPIError/expired_card")
  StripeAPIErrorExpiredCard(SupportCode.B028),
  @SerializedName("StripeAPIError/undefined")
  StripeAPIErrorUndefined(SupportCode.B029),
  @SerializedName("StripeAPIError/incorrect_cvc")
  StripeAPIErrorIncorrectCvc(SupportCode.B030),
  @SerializedName("StripeAPIError/processing_error")
  StripeAPIErrorProcessingError(SupportCode.B031),
  StampLimitCountReached(SupportCode.B032),
  StampCardLimitCountReached(SupportCode.B033),
  @SerializedName("StripeAPIError/coupon_expired")
  StripeAPIErrorCouponExpired(SupportCode.B034),
  @SerializedName("StripeAPIError/resource_missing")
  StripeAPIErrorResourceMissing(SupportCode.B035),
  InsufficientStamps(SupportCode.B036);

  /**
   * Each constant gets its own support code, B001 to B036, in declaration order.
   */
  private final SupportCode supportCode;

  public final SupportCode getSupportCode() {

    return supportCode;
  }

  private ApiErrorCode(SupportCode supportCode) {

    this.supportCode = supportCode;
  }

  /**
   * Single shared instance that gives static-style access to the decoding helper.
   */
  public static final Companion Companion = new Companion();

  public static final class Companion {

    private Companion() {
    }

    // Maps a Stripe error message to its code; unknown messages count as a declined card.
    public final ApiErrorCode decodeStripeErrorFromMessage(String message) {

      // Matching is exact and case-sensitive: "Your card has expired" without the period falls to
      // the default. A switch on a null String throws NullPointerException.
      switch (message) {
        case "Your card has expired.":
          return ApiErrorCode.StripeAPIErrorExpiredCard;
        case "Your card's security code is incorrect.":
          return ApiErrorCode.StripeAPIErrorIncorrectCvc;
        case "An error occurred while processing your card. Try again in a little bit.":
          return ApiErrorCode.StripeAPIErrorProcessingError;
        // Only three messages are recognised. Any other text, including one about an expired
        // coupon or a missing resource, becomes StripeAPIErrorCardDeclined.
        default:
          return ApiErrorCode.StripeAPIErrorCardDeclined;
      }
    }
  }
}
