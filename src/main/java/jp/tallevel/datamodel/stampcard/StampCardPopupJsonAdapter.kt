/*
 * Converts between StampCardPopup and its JSON form, which uses snake_case keys. fromJson walks
 * the object key by key, sends each recognised name to a per-type Moshi adapter and skips unknown
 * ones. It then builds the instance through a cached reflective constructor so that insight keeps
 * its default. toJson writes the six mapped keys in a fixed order and never writes insight, so
 * that value is lost on a round trip.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StampCardPopupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StampCardPopup>() {
    /**
     * Each key's position here is the index that selectName returns, so reordering this list means
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
            "image", "type", "intermediate_goal", "link_button")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java,
            emptySet(), "image")

    private val typeAdapter: JsonAdapter<StampCardPopup.Type> =
            moshi.adapter(StampCardPopup.Type::class.java, emptySet(), "type")

    private val nullableIntermediateGoalAdapter:
            JsonAdapter<StampCardPopup.IntermediateGoal?> = moshi.adapter(
            StampCardPopup.IntermediateGoal::class.java, emptySet(), "intermediateGoal")

    private val nullableLinkButtonAdapter: JsonAdapter<StampCardPopup.LinkButton?> =
            moshi.adapter(StampCardPopup.LinkButton::class.java, emptySet(), "linkButton")

    @Volatile
    private var constructorRef: Constructor<StampCardPopup>? = null

    /**
     * Capacity 36 is the exact length of the result: 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("StampCardPopup").append(')')
    }

    override fun fromJson(reader: JsonReader): StampCardPopup {
        var title: String? = null
        var description: String? = null
        var image: Uri? = null
        var type: StampCardPopup.Type? = null
        var intermediateGoal: StampCardPopup.IntermediateGoal? = null
        var linkButton: StampCardPopup.LinkButton? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // title accepts JSON null, so an explicit null and an absent key both leave it
                // null.
                0 -> title = nullableStringAdapter.fromJson(reader)
                // description and type reject an explicit null here; if the key is absent, that is
                // caught later as a missing property.
                1 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                2 -> image = nullableUriAdapter.fromJson(reader)
                3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // For duplicate keys, the last occurrence overwrites earlier ones.
                4 -> intermediateGoal = nullableIntermediateGoalAdapter.fromJson(reader)
                5 -> linkButton = nullableLinkButtonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types are the six mapped properties plus insight, then the Int and marker
        // parameters of Kotlin's default-argument constructor. Any change to StampCardPopup's
        // constructor must update this lookup and the newInstance arguments together, or the
        // lookup fails at runtime.
        val localConstructor: Constructor<StampCardPopup> = this.constructorRef
                ?: StampCardPopup::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Uri::class.java, StampCardPopup.Type::class.java,
                StampCardPopup.IntermediateGoal::class.java, StampCardPopup.LinkButton::class.java,
                StampCardPopup.Insight::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The insight argument is left to its default value via the synthetic constructor.
        return localConstructor.newInstance(
            title,
            description ?: throw Util.missingProperty("description", "description",
                    reader),
            image,
            type ?: throw Util.missingProperty("type", "type", reader),
            intermediateGoal,
            linkButton,
            null,
            -1,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: StampCardPopup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; nullable adapters emit JSON null, and
        // the writer's serializeNulls setting decides whether that name stays in the output.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        nullableUriAdapter.toJson(writer, value.image)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("intermediate_goal")
        nullableIntermediateGoalAdapter.toJson(writer, value.intermediateGoal)
        writer.name("link_button")
        nullableLinkButtonAdapter.toJson(writer, value.linkButton)
        writer.endObject()
    }
}
