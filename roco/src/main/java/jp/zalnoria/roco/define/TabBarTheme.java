/*
 * Lists the tab bar themes Gson reads from JSON by camelCase name, and tells each theme whether
 * its bar draws a top border line.
 */
package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

// タブバーのテーマ
public enum TabBarTheme {
    // 枠線あり
    @SerializedName("colorFill")
    ColorFill,

    // 枠線なし
    @SerializedName("colorFillBorderless")
    ColorFillBorderless
    ;

    // 天板の枠線があるかどうかフラグ
    public final boolean getHasTopline() {
        switch (this) {
            case ColorFill: return true;
            case ColorFillBorderless: return false;
            // This case is reached only by a theme added without its own case above. Such a theme
            // makes getHasTopline throw.
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
