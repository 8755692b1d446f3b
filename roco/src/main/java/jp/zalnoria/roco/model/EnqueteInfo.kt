/*
 * Holds a question's display flags, read from JSON by Gson; visibility gates the derived checks.
 */
package jp.zalnoria.roco.model

import com.google.gson.annotations.SerializedName

data class EnqueteInfo(
    @SerializedName("visible")
    val isVisible: Boolean,
    private val required: Boolean,
    private val editable: Boolean
) {
    // 回答可能な設問か
    fun isEditable(): Boolean {
        // A hidden question is never answerable, whatever editable holds.
        return this.isVisible && this.editable
    }

    // 必須設問か
    fun isRequired(): Boolean {
        return this.isVisible && this.required
    }
}
