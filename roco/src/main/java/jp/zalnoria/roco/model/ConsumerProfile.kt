/*
 * Holds a consumer's profile as a serializable value and derives display strings and a request
 * object from it. Birth date text is parsed with a pattern built from Constants.dateSeparator()
 * and turned into a Calendar. getCalendarValue reads one field from it, or returns
 * Constants.emptyCalendarValue() when the date is missing or unparsable, and the year, month and
 * day formatters turn that value into null. getFormattedBirthDate joins whichever parts the
 * Enquete and Constants settings allow, and getRequest copies the editable fields, leaving out id,
 * uuid, materials, logins and restore.
 */
package jp.zalnoria.roco.model

import android.text.TextUtils
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import jp.zalnoria.roco.Constants
import jp.zalnoria.roco.define.Enquete

data class ConsumerProfile(
    val genderISO: Int,
    val subdivisionISO: String?,
    val userName: String?,
    val displayName: String?,
    val lastName: String?,
    val lastNameKana: String?,
    val firstName: String?,
    val firstNameKana: String?,
    val birthDate: String?,
    val email: String?,
    val address: String?,
    val actualAddress: String?,
    val postCode: String?,
    val phoneNumber: String?,
    val id: Long? = null,
    val uuid: String? = null,
    val materials: List<Material>? = null,
    val consumerExternalLogins: List<ConsumerExternalLogin>? = null,
    val restore: ConsumerProfileRestore? = null,
) : Serializable {

    /**
     * Null parts become empty strings, so lastName "A" with a null firstName gives "A " with a
     * trailing space.
     */
    val fullName: String
        get() = listOf(lastName, firstName).joinToString(separator = " ") { it ?: "" }

    val fullNameKana: String
        get() = listOf(lastNameKana, firstNameKana).joinToString(separator = " ") { it ?: "" }

    private fun convertBirthDate(): Date? {
        if (birthDate.isNullOrEmpty()) return null

        // A new formatter is built on each call, using the default locale and time zone; it is
        // lenient by default, so an out-of-range month such as 13 rolls into the next year.
        val sdf = SimpleDateFormat("yyyy${Constants.dateSeparator()}MM${Constants.dateSeparator()}dd")
        return try {
            sdf.parse(birthDate)
        } catch (e: ParseException) {
            null
        }
    }

    private fun getBirthDateCalendar(): Calendar? {
        val convertBirthDate = convertBirthDate() ?: return null
        val calendar = Calendar.getInstance().apply {
            time = convertBirthDate
        }
        return calendar
    }

    /**
     * Every call parses birthDate again, so getFormattedBirthDate may parse it up to three times.
     */
    private fun getCalendarValue(field: Int): Int {
        val calendar = getBirthDateCalendar()
        return if (calendar != null) {
            calendar.get(field)
        } else {
            Constants.emptyCalendarValue()
        }
    }

    /**
     * Returns the first login whose domain matches; null when the list is null or nothing matches.
     */
    fun getExternalId(domain: String): String? {
        return consumerExternalLogins
            ?.firstOrNull { it.domain == domain }
            ?.externalId
    }

    fun getFormattedBirthDate(): String {
        val formattedDates = ArrayList<String>()

        // A part is added only when it is non-null and non-empty, so hidden parts leave no empty
        // slot; with only year and day shown, the result is "1990", the separator, then "05".
        if (Enquete.BirthDate.info.isVisible && Constants.isBirthYearShown()) {
            getFormattedBirthDateYear()?.apply {
                if (this.isNotEmpty()) formattedDates.add(this)
            }
        }
        if (Enquete.BirthDate.info.isVisible && Constants.isBirthMonthShown()) {
            getFormattedBirthDateMonth()?.apply {
                if (this.isNotEmpty()) formattedDates.add(this)
            }
        }
        if (Enquete.BirthDate.info.isVisible && Constants.isBirthDayShown()) {
            getFormattedBirthDateDay()?.apply {
                if (this.isNotEmpty()) formattedDates.add(this)
            }
        }

        return TextUtils.join(Constants.birthDateJoinSeparator(), formattedDates)
    }

    fun getFormattedBirthDateYear(): String? {
        val value = getCalendarValue(Calendar.YEAR)
        return if (value != Constants.emptyCalendarValue()) {
            value.toString()
        } else {
            null
        }
    }

    fun getFormattedBirthDateMonth(): String? {
        val value = getCalendarValue(Calendar.MONTH)
        return if (value != Constants.emptyCalendarValue()) {
            // 月は0から始まるので+1
            String.format("%02d", value + 1)
        } else {
            null
        }
    }

    fun getFormattedBirthDateDay(): String? {
        val value = getCalendarValue(Calendar.DAY_OF_MONTH)
        return if (value != Constants.emptyCalendarValue()) {
            String.format("%02d", value)
        } else {
            null
        }
    }

    /**
     * Arguments are positional, so their order must match the ConsumerProfileRequest constructor.
     */
    fun getRequest(): ConsumerProfileRequest {
        return ConsumerProfileRequest(
            genderISO,
            subdivisionISO,
            userName,
            displayName,
            lastName,
            lastNameKana,
            firstName,
            firstNameKana,
            birthDate,
            email,
            address,
            actualAddress,
            postCode,
            phoneNumber,
        )
    }
}
