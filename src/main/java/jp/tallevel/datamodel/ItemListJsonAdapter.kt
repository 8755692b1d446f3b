/*
 * Converts a JSON object whose only recognised key is items, an array of item summaries, to and
 * from ItemList. Each array element is handled by whatever ItemSummary adapter the given Moshi
 * provides, through a list adapter fetched once at construction.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ItemListJsonAdapter(moshi: Moshi) : JsonAdapter<ItemList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfItemSummaryAdapter: JsonAdapter<List<ItemSummary>> = moshi.adapter<List<ItemSummary>>(Types.newParameterizedType(List::class.java, ItemSummary::class.java), emptySet(), "items")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("ItemList").append(')')
        }

    override fun fromJson(reader: JsonReader): ItemList {
        var items: List<ItemSummary>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An empty array is accepted as an empty list. Only a JSON null or an absent items key
            // raises an error: a null fails here, and an absent key fails after the loop.
            when (reader.selectName(options)) {
                 0 -> items = listOfItemSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ItemList(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    /**
     * toJson writes only the items key, so any unknown keys skipped on input are lost on a round
     * trip.
     */
    override fun toJson(writer: JsonWriter, value: ItemList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfItemSummaryAdapter.toJson(writer, value.items)

        writer.endObject()
    }
}
