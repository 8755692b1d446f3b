/*
 * Converts AppConfigurations to and from a JSON object whose snake_case keys contents_setting and
 * side_menu map to the properties contentsSetting and sideMenu. Each nested value is handed to a
 * ContentsSetting or SideMenuSetting adapter looked up from Moshi when this adapter is built, so
 * those adapters decide the nested JSON shapes. fromJson collects both values in locals while
 * scanning keys in any order and builds the object after endObject. toJson writes contents_setting
 * before side_menu. Both keys are mandatory and neither may be null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("DEPRECATION", "unused", "BooleanMethodIsAlwaysInverted", "FunctionName",
      "ConvertSecondaryConstructorToPrimary", "UFT8Safe", "UNUSED_PARAMETER",
      "RedundantVisibilityModifier", "RedundantExplicitType", "LocalVariableName", "PropertyName",
      "RemoveExplicitTypeArguments", "GrazieInspection", "SpellCheckingInspection",
      "DEPRECATED_IDENTITY_EQUALS", "PrivatePropertyName", "PrivateMember", "PrivateClassMember")
// ktlint-disable
public class AppConfigurationsJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfigurations>() {
  /**
   * Positions 0 and 1 are what selectName returns for these keys and must stay aligned with the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contents_setting", "side_menu")

  private val contentsSettingAdapter: JsonAdapter<@JvmSuppressWildcards ContentsSetting> =
      moshi.adapter(ContentsSetting::class.java, emptySet(), "contentsSetting")

  private val sideMenuSettingAdapter: JsonAdapter<@JvmSuppressWildcards SideMenuSetting> =
      moshi.adapter(SideMenuSetting::class.java, emptySet(), "sideMenu")

  public override fun toString(): String {
    // 39 = 21 prefix characters + 17 for AppConfigurations + 1 for the closing parenthesis.
    val stringBuilder = StringBuilder(39)
    stringBuilder.append("GeneratedJsonAdapter(").append("AppConfigurations").append(')')
    return stringBuilder.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): AppConfigurations {
    var contentsSetting: ContentsSetting? = null
    var sideMenu: SideMenuSetting? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The nested adapter consumes the whole sub-object, and a null result, as from a JSON
          // null, throws with both contentsSetting and contents_setting in the message.
          contentsSetting = contentsSettingAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contentsSetting", "contents_setting", reader)
        }
        1 -> {
          sideMenu = sideMenuSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sideMenu",
              "side_menu", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"side_menu":{...}} the loop ends with contentsSetting still null, so
    // missingProperty throws here for contents_setting.
    return AppConfigurations(
        contentsSetting = contentsSetting ?: throw Util.missingProperty("contentsSetting",
            "contents_setting", reader),
        sideMenu = sideMenu ?: throw Util.missingProperty("sideMenu", "side_menu", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: AppConfigurations?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contents_setting")
    contentsSettingAdapter.toJson(writer, value_.contentsSetting)
    writer.name("side_menu")
    sideMenuSettingAdapter.toJson(writer, value_.sideMenu)
    writer.endObject()
  }
}
