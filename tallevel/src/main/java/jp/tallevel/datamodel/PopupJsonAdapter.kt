/*
 * Reads and writes Popup objects in which "action_type" is required while "news" and "information"
 * may be absent or null. Parsing stores each recognized key in a local variable and skips unknown
 * keys along with their values. The check for the required field runs only after endObject, so any
 * key order is accepted. Writing emits all three keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.Popup.ActionType

internal class PopupJsonAdapter(moshi: Moshi) : JsonAdapter<Popup>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("action_type", "news", "information")

    
    private val actionTypeAdapter: JsonAdapter<ActionType> =
            moshi.adapter<ActionType>(ActionType::class.java, emptySet(), "actionType")

    
    /**
     * The nullable adapters let an explicit JSON null come through as Kotlin null without failing,
     * unlike actionTypeAdapter.
     */
    private val nullableNewsAdapter: JsonAdapter<News?> = moshi.adapter<News?>(News::class.java,
            emptySet(), "news")

    
    private val nullableInformationAdapter: JsonAdapter<Information?> =
            moshi.adapter<Information?>(Information::class.java, emptySet(), "information")

    override fun fromJson(reader: JsonReader): Popup? {
        var actionType: ActionType? = null
        var news: News? = null
        var information: Information? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> actionType = this.actionTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("actionType", "action_type", reader)
                // An absent key and a null value both leave news null, so the two cases cannot be
                // told apart after parsing.
                1 -> news = this.nullableNewsAdapter.fromJson(reader)
                2 -> information = this.nullableInformationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips must run so the reader lands on the next key; skipping only the
                    // name would leave its value to be read where a name is expected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (actionType != null) {
            Popup(
                actionType = actionType,
                news = news,
                information = information)
        } else {
            throw Util.missingProperty("actionType", "action_type", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: Popup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action_type")
        this.actionTypeAdapter.toJson(writer, value.actionType)
        writer.name("news")
        // For a null news the adapter writes a JSON null, and whether the "news" key then appears
        // depends on the writer's serializeNulls setting.
        this.nullableNewsAdapter.toJson(writer, value.news)
        writer.name("information")
        this.nullableInformationAdapter.toJson(writer, value.information)
        writer.endObject()
    }

    /**
     * The capacity of 27 matches the output length: 21 prefix characters, 5 for "Popup" and 1 for
     * ')'.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Popup").append(')')
    }
}
