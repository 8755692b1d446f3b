/*
 * Holds a consumer's profile fields for a request body, written by a custom Gson adapter, and
 * derives year, month and day strings from birthDate on each read by splitting it with the
 * configured delimiter.
 */
package jp.zalnoria.roco.model

import com.google.gson.annotations.JsonAdapter
import jp.zalnoria.roco.api.util.ConsumerProfileRequestAdapter
import jp.zalnoria.roco.AppConfig

/**
 * Gson reads and writes this type through the named adapter instead of by reflection over its
 * fields.
 */
@JsonAdapter(ConsumerProfileRequestAdapter::class)
data class ConsumerProfileRequest(
        val genderISO: Int?,
        val subdivisionISO: String?,
        private val userName: String?,
        private val displayName: String?,
        private val lastName: String?,
        private val lastNameKana: String?,
        private val firstName: String?,
        private val firstNameKana: String?,
        val birthDate: String?,
        private val email: String?,
        val address: String?,
        private val actualAddress: String?,
        val postCode: String?,
        private val phoneNumber: String?) {

    // birthDate is split into year, month and day by the configured delimiter
    val brithDay: String?
        get() = birthDate?.let {
                    // An empty or null birthDate gives null for every part, and the string is
                    // split again on each access.
                    if (it.isEmpty()) null
                    else it.split(AppConfig.dateDelimiter()).takeIf {
                        // With fewer than three pieces, such as "1990-04" with a '-' delimiter,
                        // the day is null.
                        it.size >= 3
                    }?.get(2)
                }
    val brithMonth: String?
        get() = birthDate?.let {
                    if (it.isEmpty()) null
                    else it.split(AppConfig.dateDelimiter()).takeIf {
                        it.size >= 2
                    }?.get(1)
                }
    val brithYear: String?
        get() = birthDate?.let {
                    if (it.isEmpty()) null
                    else it.split(AppConfig.dateDelimiter()).takeIf {
                        // split always returns at least one piece, so the year is the text before
                        // the first delimiter, or the whole string if there is none.
                        it.isNotEmpty()
                    }?.get(0)
                }
}
