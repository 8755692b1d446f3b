package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import jp.tallevel.sidemenu.domain.model.SideMenuItemId
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType

/**
 * The one Moshi of the app: the generated adapters of the data classes, reflection for the others,
 * and the value types that JSON carries as strings.
 */
object MoshiHolder {
    val moshi: Moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(StringValues)
        .add(KotlinJsonAdapterFactory())
        .build()

    private object StringValues {
        @FromJson fun uri(value: String): Uri = Uri.parse(value)
        @ToJson fun uri(value: Uri): String = value.toString()
        @FromJson fun itemId(value: String) = SideMenuItemId(value)
        @ToJson fun itemId(value: SideMenuItemId) = value.value
        @FromJson fun webSystemType(value: String) = SideMenuWebSystemType(value)
        @ToJson fun webSystemType(value: SideMenuWebSystemType) = value.value
    }
}
