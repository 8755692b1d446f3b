/*
 * Maps an Item to and from a JSON object with six required keys, translating the snake_case keys
 * item_info and label_name to the properties itemInfo and labelName. Three text fields share one
 * String adapter, image and url share one Uri adapter, and the nested price object goes through
 * the adapter Moshi supplies for Item.Price. fromJson collects each value into a nullable local
 * and checks all six only after the object closes, so the first absent key in constructor order is
 * the one reported. toJson writes the keys in the same order as the options list.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    /**
     * The position of each name here is its branch number in fromJson; for example, "image" is 3
     * and "url" is 5. Reordering this list without changing the branches would send values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "item_info", "label_name", "image", "price", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Moshi has no built-in adapter for android.net.Uri, so this lookup needs one registered on
     * the Moshi instance passed in.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "image")

    private val priceAdapter: JsonAdapter<Item.Price> = moshi.adapter(Item.Price::class.java, emptySet(), "price")

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Item").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Item {
        var name: String? = null
        var itemInfo: String? = null
        var labelName: String? = null
        var image: Uri? = null
        var price: Item.Price? = null
        var url: Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Util.unexpectedNull is given both the property name and the JSON key, so errors
                // for this field mention both itemInfo and item_info.
                1 -> itemInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemInfo", "item_info", reader)
                2 -> labelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelName", "label_name", reader)
                3 -> image = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                4 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                5 -> url = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Item(
                name ?: throw Util.missingProperty("name", "name", reader),
                itemInfo ?: throw Util.missingProperty("itemInfo", "item_info", reader),
                labelName ?: throw Util.missingProperty("labelName", "label_name", reader),
                image ?: throw Util.missingProperty("image", "image", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Item?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("item_info")
        stringAdapter.toJson(writer, value.itemInfo)
        writer.name("label_name")
        stringAdapter.toJson(writer, value.labelName)
        writer.name("image")
        uriAdapter.toJson(writer, value.image)
        writer.name("price")
        priceAdapter.toJson(writer, value.price)
        writer.name("url")
        uriAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
