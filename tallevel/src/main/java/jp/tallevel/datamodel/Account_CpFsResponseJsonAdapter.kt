/*
 * Converts Account.CpFsResponse to and from a JSON object whose single key,
 * fs_registration_status, holds an FsRegistrationStatus that a nested Moshi adapter reads and
 * writes. The JSON key is in snake case while the property is fsRegistrationStatus, and error
 * messages name both. Unknown keys are skipped.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Account_CpFsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Account.CpFsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fs_registration_status")

    private val fsRegistrationStatusAdapter: JsonAdapter<FsRegistrationStatus> =
        moshi.adapter(FsRegistrationStatus::class.java, emptySet(), "fsRegistrationStatus")

    /**
     * 42 is the length of GeneratedJsonAdapter(Account.CpFsResponse): 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("Account.CpFsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): Account.CpFsResponse {
        var fsRegistrationStatus: FsRegistrationStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value throws unexpectedNull at once; if the key repeats, the
                // last value is kept.
                0 -> fsRegistrationStatus = fsRegistrationStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fsRegistrationStatus", "fs_registration_status", reader)
                -1 -> {
                    // 未知のキーは読み飛ばす
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value is required, so an object without the key, such as {}, throws missingProperty.
        return Account.CpFsResponse(
            fsRegistrationStatus
                ?: throw Util.missingProperty("fsRegistrationStatus", "fs_registration_status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Account.CpFsResponse?) {
        // A null top-level value is refused with an exception instead of being written as JSON
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fs_registration_status")
        fsRegistrationStatusAdapter.toJson(writer, value.fsRegistrationStatus)
        writer.endObject()
    }
}
