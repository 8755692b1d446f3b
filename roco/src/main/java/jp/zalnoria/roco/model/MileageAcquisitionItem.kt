/*
 * Carries one acquisition entry's image, title, description and destination function, any of which
 * may be null.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import jp.zalnoria.roco.define.Function

data class MileageAcquisitionItem(
        val image: String? = null,
        var title: String? = null,
        var description: String? = null,
        var destinationFunction: Function? = null
) : Serializable
