/*
 * Converts between a JSON object with the keys change_store, favorite_stores and original_response
 * and a StoreFavorite. Reading gathers each value into a local variable. It then builds the object
 * through the constructor that also takes a default mask, so originalResponse keeps the class's
 * own default when its key is absent. Writing emits all three keys in a fixed order through the
 * same three child adapters.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreFavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<StoreFavorite>() {
  @Volatile
  private var constructorRef: Constructor<StoreFavorite>? = null

  /**
   * selectName returns the position of a name in this list, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("change_store",
      "favorite_stores", "original_response")

  private val favoriteStoreAdapter: JsonAdapter<FavoriteStore> =
      moshi.adapter(FavoriteStore::class.java, emptySet(), "changeStore")

  private val listOfFavoriteStoreAdapter: JsonAdapter<List<FavoriteStore>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteStore::class.java), emptySet(),
      "favoriteStores")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "originalResponse")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoreFavorite").append(')') }

  override fun fromJson(reader: JsonReader): StoreFavorite {
    var changeStore: FavoriteStore? = null
    var favoriteStores: List<FavoriteStore>? = null
    var originalResponse: Any? = null
    reader.beginObject()
    // Each cleared bit marks a parameter that was read and must not take its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once with the reader's path. A missing key is only
        // caught after endObject. If a key repeats, the later value overwrites the earlier one.
        0 -> changeStore = favoriteStoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "changeStore", "change_store", reader)
        1 -> favoriteStores = listOfFavoriteStoreAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("favoriteStores", "favorite_stores", reader)
        2 -> {
          originalResponse = nullableAnyAdapter.fromJson(reader)
          // 0xfffffffb clears bit 2, which belongs to the third parameter. Example: with the key
          // present the mask becomes -5, and without it the mask stays -1. An explicit null still
          // clears the bit, so null replaces the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<StoreFavorite> = this.constructorRef ?:
        StoreFavorite::class.java.getDeclaredConstructor(FavoriteStore::class.java, List::class.java,
        Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the declared parameter order, then the mask, then null for the marker slot.
    return localConstructor.newInstance(
        changeStore ?: throw Util.missingProperty("changeStore", "change_store", reader),
        favoriteStores ?: throw Util.missingProperty("favoriteStores", "favorite_stores", reader),
        originalResponse,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: StoreFavorite?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("change_store")
    favoriteStoreAdapter.toJson(writer, value.changeStore)
    writer.name("favorite_stores")
    listOfFavoriteStoreAdapter.toJson(writer, value.favoriteStores)
    writer.name("original_response")
    nullableAnyAdapter.toJson(writer, value.originalResponse)
    writer.endObject()
  }
}
