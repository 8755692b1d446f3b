package jp.tallevel.membership.domain.model

import com.squareup.moshi.Json

/**
 * How the member card is laid out.
 */
enum class LayoutType {
    @Json(name = "barcode") BARCODE,
    @Json(name = "qr") QR
}
