/*
 * Converts ContentsSetting to and from a JSON object with five sections. Only "news" is required.
 * favorite_store, item, brand and staff_start use nullable adapters, so a missing key or a JSON
 * null leaves that field null. fromJson gathers values into locals and builds the object after
 * endObject, and toJson emits all five keys in the order of options.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** A [JsonAdapter] for [ContentsSetting] */
class ContentsSettingJsonAdapter(moshi: Moshi): JsonAdapter<ContentsSetting>() {
  /**
   * Positions here match the when cases, from news at 0 through staff_start at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("news", "favorite_store", "item",
      "brand", "staff_start")

  private val newsSettingAdapter: JsonAdapter<NewsSetting> = moshi.adapter(NewsSetting::class.java,
      emptySet(), "news")

  /**
   * These four adapters have nullable types, so a JSON null comes back as null instead of being
   * rejected.
   */
  private val nullableFavoriteStoreSettingAdapter: JsonAdapter<FavoriteStoreSetting?> =
      moshi.adapter(FavoriteStoreSetting::class.java, emptySet(), "favoriteStore")

  private val nullableItemSettingAdapter: JsonAdapter<ItemSetting?> =
      moshi.adapter(ItemSetting::class.java, emptySet(), "item")

  private val nullableBrandSettingAdapter: JsonAdapter<BrandSetting?> =
      moshi.adapter(BrandSetting::class.java, emptySet(), "brand")

  private val nullableStaffStartSettingAdapter: JsonAdapter<StaffStartSetting?> =
      moshi.adapter(StaffStartSetting::class.java, emptySet(), "staffStart")

  override fun fromJson(reader: JsonReader): ContentsSetting? {
    var news: NewsSetting? = null
    var favoriteStore: FavoriteStoreSetting? = null
    var item: ItemSetting? = null
    var brand: BrandSetting? = null
    var staffStart: StaffStartSetting? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only news rejects null; the four cases after it store whatever the adapter returns, null
        // included.
        0 -> news = newsSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("news", "news",
            reader)
        1 -> favoriteStore = nullableFavoriteStoreSettingAdapter.fromJson(reader)
        2 -> item = nullableItemSettingAdapter.fromJson(reader)
        3 -> brand = nullableBrandSettingAdapter.fromJson(reader)
        4 -> staffStart = nullableStaffStartSettingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only a "news" object yields a ContentsSetting whose other four
    // fields are null, and an object without news throws missingProperty.
    return ContentsSetting(
        news = news ?: throw Util.missingProperty("news", "news", reader),
        favoriteStore = favoriteStore,
        item = item,
        brand = brand,
        staffStart = staffStart
    )
  }

  override fun toJson(writer: JsonWriter, value: ContentsSetting?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("news")
    newsSettingAdapter.toJson(writer, value.news)
    // A null optional field is still passed to its adapter after the key, and with serializeNulls
    // off Moshi's writer drops such a key instead of writing null.
    writer.name("favorite_store")
    nullableFavoriteStoreSettingAdapter.toJson(writer, value.favoriteStore)
    writer.name("item")
    nullableItemSettingAdapter.toJson(writer, value.item)
    writer.name("brand")
    nullableBrandSettingAdapter.toJson(writer, value.brand)
    writer.name("staff_start")
    nullableStaffStartSettingAdapter.toJson(writer, value.staffStart)
    writer.endObject()
  }

  /**
   * 37 = 21 + 15 letters of "ContentsSetting" + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ContentsSetting").append(')') }
}
