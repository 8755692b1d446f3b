/*
 * Names the ways an action runs, with the JSON strings Gson reads and writes.
 */
package jp.zalnoria.roco.model;

import com.google.gson.annotations.SerializedName;

public enum ActionType {
    // 即時実行
    @SerializedName("IMMEDIATELY") Immediately,
    // ローカルプッシュ
    @SerializedName("LOCAL_PUSH") LocalPush
}
