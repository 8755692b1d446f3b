/*
 * Converts StampCardPostResult.Card to and from a JSON object holding the card, the stamps just
 * added, an optional store and a list of popups. fromJson reads each recognised key through its
 * own Moshi adapter and skips unknown keys along with their values. It builds the card only after
 * the whole object is consumed, so input key order does not matter. stamp_card, new_stamps and
 * popups must be present and non-null, while store may be absent or null. toJson writes the four
 * keys in a fixed order.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StampCardPostResult_CardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StampCardPostResult.Card>() {
    /**
     * Positions 0 to 3 here are the indexes matched by the branches in fromJson, so the two must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stamp_card", "new_stamps", "store", "popups")

    private val stampCardAdapter: JsonAdapter<StampCard> =
            moshi.adapter(StampCard::class.java, emptySet(), "stampCard")

    private val listOfStampAdapter: JsonAdapter<List<Stamp>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Stamp::class.java),
                    emptySet(), "newStamps")

    private val nullableStoreAdapter: JsonAdapter<StampCardPostResult.Card.Store?> =
            moshi.adapter(StampCardPostResult.Card.Store::class.java, emptySet(), "store")

    private val listOfStampCardPopupAdapter: JsonAdapter<List<StampCardPopup>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            StampCardPopup::class.java), emptySet(), "popups")

    /**
     * Capacity 46 is the exact length of the result: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("StampCardPostResult.Card").append(')')
    }

    override fun fromJson(reader: JsonReader): StampCardPostResult.Card {
        var stampCard: StampCard? = null
        var newStamps: List<Stamp>? = null
        var store: StampCardPostResult.Card.Store? = null
        var popups: List<StampCardPopup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stampCard = stampCardAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("stampCard", "stamp_card", reader)
                1 -> newStamps = listOfStampAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("newStamps", "new_stamps", reader)
                // store has no null check, so an explicit null and a missing key both leave it
                // null, and it is passed through as is.
                2 -> store = nullableStoreAdapter.fromJson(reader)
                // An empty popups array is accepted and yields an empty list; only null is
                // rejected.
                3 -> popups = listOfStampCardPopupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("popups", "popups", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-property checks run in argument order, so when several required keys are absent
        // the error names stamp_card first.
        return StampCardPostResult.Card(
            stampCard = stampCard ?: throw Util.missingProperty("stampCard", "stamp_card",
                    reader),
            newStamps = newStamps ?: throw Util.missingProperty("newStamps", "new_stamps", reader),
            store = store,
            popups = popups ?: throw Util.missingProperty("popups", "popups", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StampCardPostResult.Card?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stamp_card")
        stampCardAdapter.toJson(writer, value.stampCard)
        writer.name("new_stamps")
        listOfStampAdapter.toJson(writer, value.newStamps)
        writer.name("store")
        // A null store is still written under its key through the nullable adapter.
        nullableStoreAdapter.toJson(writer, value.store)
        writer.name("popups")
        listOfStampCardPopupAdapter.toJson(writer, value.popups)
        writer.endObject()
    }
}
