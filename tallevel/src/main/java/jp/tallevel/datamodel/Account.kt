/*
 * The account response. It has no @JsonClass, so MoshiHolder's Moshi reads it through
 * KotlinJsonAdapterFactory, and its top-level keys take the snake-case names from @Json. point,
 * cpFsResponse and originalResponse may be null, and the last two default to null when absent.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.membership.domain.model.MembershipTextColorType

/**
 * The member's account: card, points and status. `originalResponse` holds the tenant's own JSON.
 */
data class Account(
    @Json(name = "members_card") val membersCard: MembersCard,
    val point: Point?,
    val account: AuthAccount,
    @Json(name = "cp_fs_response") val cpFsResponse: CpFsResponse? = null,
    @Json(name = "original_response") val originalResponse: Any? = null
) : DataModel {

    /**
     * Generated adapter; keys are the property names as written, such as layoutType.
     */
    @JsonClass(generateAdapter = true)
    data class MembersCard(
        val layoutType: LayoutType,
        val nameLabel: String,
        val idLabel: String,
        val member: Member,
        val rank: Rank
    ) {
        @JsonClass(generateAdapter = true)
        data class Member(val name: String?, val code: String, val barcodeImage: Uri)

        /**
         * The card image and text colour come per rank; an unknown colour string fails parsing.
         */
        @JsonClass(generateAdapter = true)
        data class Rank(val code: String, val name: String?, val cardImage: Uri, val textColorType: MembershipTextColorType)
    }

    /**
     * Read by reflection; label, value and history may each be null.
     */
    data class Point(val label: String?, val value: String?, val history: History?) {
        @JsonClass(generateAdapter = true)
        data class History(val url: Uri, val label: String)
    }

    /**
     * fsRegistrationStatus must be "registered" or "unregistered", or parsing fails.
     */
    @JsonClass(generateAdapter = true)
    data class CpFsResponse(val fsRegistrationStatus: FsRegistrationStatus)
}
