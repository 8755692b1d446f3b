/*
 * Stores a string resource id and an optional support code, and turns them into text once a
 * Context is given.
 */
package jp.zalnoria.roco.model

import android.content.Context

import java.io.Serializable

import jp.zalnoria.roco.define.SupportCode

data class ErrorMessage(private val stringRes: Int, val supportCode: SupportCode? = null): Serializable {
    fun getString(context: Context): String {
        return if (supportCode != null) {
            // The support code's name fills the resource's format argument.
            context.getString(stringRes, supportCode.name)
        } else {
            context.getString(stringRes)
        }
    }
}
