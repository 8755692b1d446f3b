/*
 * The base of models that are identified by a Long id.
 */
package jp.zalnoria.roco.model

abstract class BaseModel {
    abstract val id: Long
}
