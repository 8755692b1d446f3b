/*
 * Converts SideMenuSetting.Section.Item to and from a JSON object with eight snake_case keys, each
 * fed to a camelCase constructor parameter. fromJson collects values into locals and tracks in an
 * int mask whether view_type appeared. It then calls the Item constructor that takes this mask
 * plus a marker, so an absent view_type gets the class's default while a present one, even null,
 * is kept. That constructor is found by reflection once and cached; label, item_type, code and
 * login_alert are required, and toJson always writes all eight keys in options order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jp.tallevel.sidemenu.domain.model.SideMenuItemId
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType

class SideMenuSetting_Section_ItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SideMenuSetting.Section.Item>() {
  /**
   * selectName returns the position in this list, 0 for "label" through 7 for "image", matching
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "item_type", "view_type",
      "url", "code", "optional_label", "login_alert", "image")

  /**
   * Shared by label and code; both reject a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val sideMenuItemIdAdapter: JsonAdapter<SideMenuItemId> =
      moshi.adapter(SideMenuItemId::class.java, emptySet(), "itemType")

  private val nullableSideMenuWebSystemTypeAdapter: JsonAdapter<SideMenuWebSystemType?> =
      moshi.adapter(SideMenuWebSystemType::class.java, emptySet(), "viewType")

  /**
   * Used for both url and image.
   */
  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "optionalLabel")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "loginAlert")

  /**
   * Caches the reflected constructor; a concurrent first call may look it up twice and store an
   * equivalent constructor, and Volatile makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SideMenuSetting.Section.Item>? = null

  /**
   * Capacity 50 is the length of "GeneratedJsonAdapter(SideMenuSetting.Section.Item)": 21 + 28 +
   * 1.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SideMenuSetting.Section.Item").append(')') }

  override fun fromJson(reader: JsonReader): SideMenuSetting.Section.Item {
    var label: String? = null
    var itemType: SideMenuItemId? = null
    var viewType: SideMenuWebSystemType? = null
    var url: Uri? = null
    var code: String? = null
    var optionalLabel: String? = null
    var loginAlert: Boolean? = null
    var image: Uri? = null
    // -1 sets every bit, meaning "use the default"; only the view_type branch clears a bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        1 -> itemType = sideMenuItemIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType",
            "item_type", reader)
        // Example: with view_type present the mask goes from -1 to -5 (bit 2, value 4, cleared);
        // with view_type absent it stays -1 and the constructor supplies the default viewType.
        2 -> {
          viewType = nullableSideMenuWebSystemTypeAdapter.fromJson(reader)
          // Clear bit 2 so the constructor keeps the read viewType instead of its default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // url, optionalLabel and image accept null and absence alike, both leaving the local as
        // null.
        3 -> url = nullableUriAdapter.fromJson(reader)
        4 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        5 -> optionalLabel = nullableStringAdapter.fromJson(reader)
        6 -> loginAlert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginAlert",
            "login_alert", reader)
        7 -> image = nullableUriAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first call resolves the constructor taking the eight fields, an Int mask and the type
    // held in Util.DEFAULT_CONSTRUCTOR_MARKER; later calls reuse constructorRef.
    val localConstructor: Constructor<SideMenuSetting.Section.Item> = this.constructorRef ?:
        SideMenuSetting.Section.Item::class.java.getDeclaredConstructor(String::class.java,
        SideMenuItemId::class.java, SideMenuWebSystemType::class.java, Uri::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Uri::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Required fields are checked in argument order, so the first one missing among label,
    // item_type, code and login_alert is the one reported; the marker argument itself is passed as
    // null.
    return localConstructor.newInstance(
        label ?: throw Util.missingProperty("label", "label", reader),
        itemType ?: throw Util.missingProperty("itemType", "item_type", reader),
        viewType,
        url,
        code ?: throw Util.missingProperty("code", "code", reader),
        optionalLabel,
        loginAlert ?: throw Util.missingProperty("loginAlert", "login_alert",
            reader),
        image,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * No mask or default applies on this side: viewType is written as it is held, null included.
   */
  override fun toJson(writer: JsonWriter, value: SideMenuSetting.Section.Item?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("item_type")
    sideMenuItemIdAdapter.toJson(writer, value.itemType)
    writer.name("view_type")
    nullableSideMenuWebSystemTypeAdapter.toJson(writer, value.viewType)
    writer.name("url")
    nullableUriAdapter.toJson(writer, value.url)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("optional_label")
    nullableStringAdapter.toJson(writer, value.optionalLabel)
    writer.name("login_alert")
    booleanAdapter.toJson(writer, value.loginAlert)
    writer.name("image")
    nullableUriAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
