/*
 * Base of models carrying an Int point value, its date and an id.
 */
package jp.zalnoria.roco.model

import java.util.Date

abstract class BasePointModel : BaseModel() {
    abstract val value: Int
    abstract val date: Date
}
