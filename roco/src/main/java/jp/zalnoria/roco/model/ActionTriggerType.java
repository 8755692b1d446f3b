/*
 * Lists the triggers on which an action runs, mapping each to a Gson JSON name and a fixed integer
 * code.
 */
package jp.zalnoria.roco.model;

import com.google.gson.annotations.SerializedName;

/**
 * アクション実行のトリガー
 */
public enum ActionTriggerType {
    @SerializedName("ENTER") Enter (1),
    @SerializedName("EXIT") Exit (2);

    private final int rawValue;

    ActionTriggerType(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return rawValue;
    }
}
