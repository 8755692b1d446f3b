/*
 * Converts a SideMenuAttribute to and from a JSON object with eight keys, from label through
 * loginAlert. While reading, fromJson records in a bit mask which optional keys appeared. It then
 * calls a constructor, looked up by reflection, that takes the raw values plus that mask, so
 * properties whose keys are absent get the class's default values. label, itemType and code are
 * required and throw when missing or null. The constructor is looked up once and kept in
 * constructorRef. toJson writes every property in the same key order.
 */
package jp.tallevel.sidemenu.domain.model

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SideMenuAttributeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SideMenuAttribute>() {
    @Volatile
    private var constructorRef: Constructor<SideMenuAttribute>? = null

    /**
     * Each optional key's option index equals the bit cleared for it in mask0, so reordering this
     * list changes both the branch numbers and the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label",
            "itemType", "viewType", "url", "image", "code", "optionalLabel", "loginAlert")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "label")

    private val sideMenuItemIdAdapter: JsonAdapter<SideMenuItemId> =
            moshi.adapter(SideMenuItemId::class.java, setOf(), "itemType")

    private val nullableSideMenuWebSystemTypeAdapter: JsonAdapter<SideMenuWebSystemType?> =
            moshi.adapter(SideMenuWebSystemType::class.java, setOf(), "viewType")

    /**
     * Shared by url and image, which are both nullable Uri values.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, setOf(),
            "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "optionalLabel")

    /**
     * Reads and writes a non-null Boolean, so a JSON null for loginAlert is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "loginAlert")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SideMenuAttribute").append(')')
    }

    override fun fromJson(reader: JsonReader): SideMenuAttribute {
        var localLabel: String? = null
        var localItemType: SideMenuItemId? = null
        var localViewType: SideMenuWebSystemType? = null
        var localUrl: Uri? = null
        var localImage: Uri? = null
        var localCode: String? = null
        var localOptionalLabel: String? = null
        // Placeholder only: when loginAlert is absent, bit 7 of mask0 stays set and the
        // constructor's default applies.
        var localLoginAlert: Boolean? = false
        // A cleared bit marks a parameter that was read; set bits use the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
                // Required keys leave the mask untouched because they never fall back to a
                // default. A null value throws here.
                0 -> localLabel = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("label", "label", reader)
                1 -> localItemType = this.sideMenuItemIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("itemType", "itemType", reader)
                2 -> {
                  // An explicit JSON null still counts as present: the bit is cleared, so viewType
                  // becomes null rather than its default.
                  localViewType = this.nullableSideMenuWebSystemTypeAdapter.fromJson(reader)
                  // -1 and 0xfffffffb keeps every bit except bit 2. For example, if only viewType
                  // and url are read, mask0 ends as 0xfffffff3, so image, optionalLabel and
                  // loginAlert take their defaults.
                  mask0 = mask0 and 0xfffffffb.toInt()
                }
                // The order of the branches does not matter; image is option 4 and so clears bit
                // 4.
                4 -> {
                  localImage = this.nullableUriAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffef.toInt()
                }
                3 -> {
                  localUrl = this.nullableUriAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffff7.toInt()
                }
                5 ->
                  localCode = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
                6 -> {
                  localOptionalLabel = this.nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                  localLoginAlert = this.booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("loginAlert", "loginAlert", reader)
                  mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter list is the eight property types, an Int mask and the marker type, which
        // together select the default-argument constructor. loginAlert is looked up as a primitive
        // boolean.
        val localConstructor: Constructor<SideMenuAttribute> = this.constructorRef
                ?: SideMenuAttribute::class.java.getDeclaredConstructor(String::class.java,
                        SideMenuItemId::class.java, SideMenuWebSystemType::class.java,
                        Uri::class.java, Uri::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required values are checked while the arguments are built, so a missing key throws
        // before any instance is created. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                localLabel ?: throw Util.missingProperty("label", "label", reader),
                localItemType ?: throw
                        Util.missingProperty("itemType", "itemType", reader),
                localViewType,
                localUrl,
                localImage,
                localCode ?: throw Util.missingProperty("code", "code", reader),
                localOptionalLabel,
                localLoginAlert,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: SideMenuAttribute?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        this.stringAdapter.toJson(writer, value.label)
        writer.name("itemType")
        this.sideMenuItemIdAdapter.toJson(writer, value.itemType)
        writer.name("viewType")
        this.nullableSideMenuWebSystemTypeAdapter.toJson(writer, value.viewType)
        writer.name("url")
        this.nullableUriAdapter.toJson(writer, value.url)
        writer.name("image")
        this.nullableUriAdapter.toJson(writer, value.image)
        writer.name("code")
        this.stringAdapter.toJson(writer, value.code)
        writer.name("optionalLabel")
        this.nullableStringAdapter.toJson(writer, value.optionalLabel)
        writer.name("loginAlert")
        this.booleanAdapter.toJson(writer, value.loginAlert)
        writer.endObject()
    }
}
