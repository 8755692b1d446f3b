/*
 * Converts GiftPointBalance to and from a JSON object with the keys amount and unit. fromJson
 * matches each key against the options table, hands each value to the Int or String adapter taken
 * from the Moshi instance, and builds the object only after the whole JSON object has been read;
 * toJson writes the same two keys in a fixed order.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ギフトポイント残高とJsonを相互に変換するクラス
 */
class GiftPointBalanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiftPointBalance>() {

    /**
     * The index order here fixes the branches in fromJson: 0 is amount and 1 is unit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "unit")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "unit")

    /**
     * The 38 only presizes the builder; the result is GeneratedJsonAdapter(GiftPointBalance).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("GiftPointBalance")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GiftPointBalance {
        // These nullable locals record which keys were seen; a repeated key overwrites the earlier
        // value, so the last one wins.
        var amount: Int? = null
        var unit: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for either key throws at once, while an absent key is caught
            // only after endObject; for example {"amount":500,"unit":"p","x":1} yields
            // GiftPointBalance(500, "p"), and x is skipped.
            when (reader.selectName(options)) {
                0 -> amount =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader
                        )
                1 -> unit =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unit", "unit", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GiftPointBalance(
            amount = amount ?: throw Util.missingProperty(
                "amount",
                "amount",
                reader
            ),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GiftPointBalance?
    ) {
        // Null is rejected rather than written as JSON null, so callers that need null must wrap
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.endObject()
    }
}
