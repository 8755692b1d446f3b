/*
 * Maps each user attribute to the fixed lowercase string key it is stored under, read through
 * getRawValue. The constant names are only Java-side labels.
 */
package jp.zalnoria.roco.define;

public enum PinpointAttributeKey {
    GenderISO("gender_iso"),                // 性別
    BirthYear("birth_year"),                // 生年月日(年)
    BirthMonth("birth_month"),              // 生年月日(月)
    EnabledPush("enabled_push"),            // 通知設定をONにした
    ConsumerId("consumer_id"),              // コンシューマーID
    PostCode("post_code"),                  // 郵便番号
    SubdivisionISO("subdivision_iso"),      // 県
    Address("address"),                     // 住所
    /**
     * Only the raw string is the key, so renaming the constant changes nothing outside Java, but
     * editing "bff_cognito_id" produces a different key.
     */
    BffCongnitoId("bff_cognito_id"),        // BFF ユーザーID
    Os("os"),                               // OS
    /**
     * The raw key carries an "ic_session" prefix, the same prefix PinpointEventType uses for its
     * session start and stop events.
     */
    SessionId("ic_session_id");             // セッションID

    /**
     * Set once per constant by the constructor and never reassigned.
     */
    private final String rawValue;

    PinpointAttributeKey(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
