/*
 * Gives the two app update kinds, optional and forced, the lowercase strings that identify them
 * through getRawValue.
 */
package jp.zalnoria.roco.define;

public enum UpdateType {
    Optional("optional"),   // 任意
    Force("force")          // 強制
    ;
    private final String rawValue;

    UpdateType(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
