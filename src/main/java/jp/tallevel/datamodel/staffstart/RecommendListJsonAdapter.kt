/*
 * Reads and writes a RecommendList as a JSON object that holds a single recommends array. Moshi
 * supplies the adapter for List<Recommend>, which passes each element to the Recommend adapter.
 * Other keys are skipped on read and are never written.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recommends")
    private val listOfRecommendAdapter: JsonAdapter<List<Recommend>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Recommend::class.java),
            emptySet(), "recommends")

    /**
     * 35 is the length of GeneratedJsonAdapter(RecommendList): 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RecommendList").append(')') }

    override fun fromJson(reader: JsonReader): RecommendList {
        var recommends: List<Recommend>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array is rejected here. An empty array is accepted and yields
                // an empty list.
                0 -> recommends = listOfRecommendAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("recommends", "recommends", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the recommends key never appeared, construction fails with a missing-property error
        // rather than producing an empty list.
        return RecommendList(
                recommends = recommends ?: throw Util.missingProperty("recommends", "recommends",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommends")
        // The list is written as one JSON array, with each element encoded by the Recommend
        // adapter.
        listOfRecommendAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }
}
