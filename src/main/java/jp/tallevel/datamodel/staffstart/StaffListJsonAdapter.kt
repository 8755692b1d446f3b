/*
 * Converts StaffList values to and from a JSON object whose only recognized key is "staff",
 * holding an array of Staff. The array is handled by a Moshi list adapter that decodes each
 * element with the Staff adapter. Any other key is skipped. A missing or null "staff" throws after
 * the object closes.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [StaffList].
 */
public class StaffListJsonAdapter(moshi: Moshi) : JsonAdapter<StaffList>() {
    /**
     * Only one name is matched, so selectName returns 0 for "staff" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("staff")

    /**
     * The parameterized type keeps the element type Staff at runtime, so each array element goes
     * through the Staff adapter.
     */
    private val listOfStaffAdapter: JsonAdapter<List<Staff>> =
            moshi.adapter<List<Staff>>(Types.newParameterizedType(List::class.java, Staff::class.java),
            emptySet(), "staff")

    override fun toString(): String {
        // The capacity of 31 is 21 for "GeneratedJsonAdapter(" plus 9 for "StaffList" plus 1 for
        // ')'.
        val builder = StringBuilder(31)
        builder.append("GeneratedJsonAdapter(").append("StaffList").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): StaffList {
        var staff: List<Staff>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"staff":[]} yields an empty list, while {"staff":null} throws here.
                    staff = listOfStaffAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("staff", "staff", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} passes the loop and throws missingProperty for "staff" at this point.
        return StaffList(
                staff = staff ?: throw Util.missingProperty("staff", "staff", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StaffList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("staff")
        listOfStaffAdapter.toJson(writer, value.staff)
        writer.endObject()
    }
}
