/*
 * Holds one domain's SSO query parameters, headers and cookies as key-value lists. It converts to
 * an MGReSso of maps and travels between components as a Parcelable, using its own hand-written
 * parcel format.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.webview.datamodel.MGReSso

/**
 * SSO parameters of one domain, as `v1/sso_tokens` sends them.
 */
@JsonClass(generateAdapter = true)
data class Sso(
    val domain: String,
    val queryParametersList: List<KeyValue>?,
    val headersList: List<KeyValue>?,
    val cookiesList: List<KeyValue>?
) : Parcelable {

    @JsonClass(generateAdapter = true)
    data class KeyValue(val key: String, val value: String)

    /**
     * Each list becomes a map and a null list stays null. When a key repeats, the last pair wins,
     * so [a=1, a=2] gives {a=2}.
     */
    fun toMGReSso() = MGReSso(
        domain,
        queryParametersList?.associate { it.key to it.value },
        headersList?.associate { it.key to it.value },
        cookiesList?.associate { it.key to it.value }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        listOf(queryParametersList, headersList, cookiesList).forEach { list ->
            parcel.writeInt(list?.size ?: -1)
            list?.forEach { parcel.writeString(it.key); parcel.writeString(it.value) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sso> {
            override fun createFromParcel(parcel: Parcel): Sso {
                val domain = parcel.readString()!!
                // Reads the three lists back in the order they were written: query parameters,
                // headers, then cookies.
                val lists = List(3) {
                    val size = parcel.readInt()
                    if (size < 0) null else List(size) { KeyValue(parcel.readString()!!, parcel.readString()!!) }
                }
                return Sso(domain, lists[0], lists[1], lists[2])
            }

            override fun newArray(size: Int): Array<Sso?> = arrayOfNulls(size)
        }
    }
}
