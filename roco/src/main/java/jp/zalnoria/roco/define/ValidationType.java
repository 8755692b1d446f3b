/*
 * Gives each validation type a fixed integer code from 0 to 8 and decodes an integer back to its
 * type, returning Unknown for any code that no constant carries.
 */
package jp.zalnoria.roco.define;

// バリデーションタイプ
public enum ValidationType {
    Unknown(0),
    Kana(1),
    PostCode(2),        // 郵便番号の形式
    PhoneNumber(3),     // 電話番号の形式
    Email(4),           // メールの形式
    RestoreNumber(5),   // 引継ぎIDの形式
    RestorePin(6),      // 引継ぎPINの形式

    // 文字列長
    Between(7),         // min,max 間文字列
    Max(8);             // 最大文字列長

    public static final Companion Companion = new Companion();

    private final int rawValue;

    ValidationType(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return rawValue;
    }

    public static ValidationType decode(int rawValue) {
        return Companion.decode(rawValue);
    }

    public static final class Companion {
        private Companion() {}

        // 数値からタイプを取得する
        public final ValidationType decode(int rawValue) {
            for (ValidationType type : ValidationType.values()) {
                // Checks every constant in turn. For example, 8 yields Max, while 9 or -1 matches
                // nothing and falls through to Unknown, the same type that code 0 gives.
                if (type.getRawValue() == rawValue) {
                    return type;
                }
            }
            return ValidationType.Unknown;
        }
    }
}
