/*
 * Holds one stamp acquisition entry. All fields are optional, and all but image can be reassigned.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.Function

data class StampAcquisitionItem(
	val image: String? = null,
	var title: String? = null,
	var description: String? = null,
	var destinationFunction: Function? = null
) : Serializable
