/*
 * Serialises SideMenuPosition as a JSON object with two required keys, inSection and inSideMenu,
 * both of type SideMenuPosition.Position. One Position adapter, fetched from Moshi at
 * construction, handles both keys in each direction. Parsing fills two nullable locals in whatever
 * order the keys arrive and skips unknown keys. It checks after endObject that both keys were
 * present before calling the constructor.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SideMenuPositionJsonAdapter(moshi: Moshi) : JsonAdapter<SideMenuPosition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("inSection", "inSideMenu")

  private val positionAdapter: JsonAdapter<SideMenuPosition.Position> =
      moshi.adapter(SideMenuPosition.Position::class.java, emptySet(), "inSection")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SideMenuPosition").append(')')
 }

  override fun fromJson(reader: JsonReader): SideMenuPosition {
    var inSection: SideMenuPosition.Position? = null
    var inSideMenu: SideMenuPosition.Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order of names in Options.of above, so reordering that list
      // would swap which field each branch fills.
      when (reader.selectName(options)) {
        0 ->
            inSection = positionAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("inSection", "inSection", reader)
        1 ->
            inSideMenu = positionAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("inSideMenu", "inSideMenu", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are absent, inSection is checked first, so the error names inSection.
    return SideMenuPosition(
        inSection = inSection ?: throw Util.missingProperty("inSection", "inSection", reader),
        inSideMenu = inSideMenu ?: throw Util.missingProperty("inSideMenu", "inSideMenu", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SideMenuPosition?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inSection")
    positionAdapter.toJson(writer, value.inSection)
    writer.name("inSideMenu")
    positionAdapter.toJson(writer, value.inSideMenu)
    writer.endObject()
  }
}
