/*
 * Serves a leaflet's page images, thumbnail and detail link by looking up fixed MaterialKey
 * entries in its materials list through MaterialLookup.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Leaflet(
    override val id: Long,
    val title: String,
    val description: String,
    private val materials: List<Material>
) : BaseModel(), Serializable {
    val imageUrls: List<String>
        get() {
            val keys = arrayOf(
                MaterialKey.LeafletFirstPageImage,
                MaterialKey.LeafletSecondPageImage,
                MaterialKey.LeafletThirdPageImage,
                MaterialKey.LeafletForthPageImage,
                MaterialKey.LeafletFifthPageImage,
                MaterialKey.LeafletSixthPageImage,
                MaterialKey.LeafletSeventhPageImage,
                MaterialKey.LeafletEighthPageImage,
                MaterialKey.LeafletNinthPageImage,
                MaterialKey.LeafletTenthPageImage
            )

            // Missing or empty pages are dropped, so indices close up. With no second-page image,
            // the third page's URL sits at index 1.
            return keys.map { MaterialLookup.find(materials, it) }.filterNotNull().filter { it.isNotEmpty() }
        }

    fun getImageUrl(page: Int): String {
        // Indexes from zero into the filtered list, which is rebuilt on each call. An out-of-range
        // page throws.
        return imageUrls[page]
    }

    val thumbnailImageUrl: String? get() = MaterialLookup.find(materials, MaterialKey.LeafletListImage )
    val detailUrl: String? get() = MaterialLookup.find(materials, MaterialKey.LeafletLinkText)
}
