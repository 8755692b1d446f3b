package jp.tallevel.face

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Whether members sign up with face authentication (bool resource `use_face`).
 */
object FaceUtils {
    val useFace: Boolean
        get() = ResourceUtils.getBoolean(R.bool.use_face)
}
