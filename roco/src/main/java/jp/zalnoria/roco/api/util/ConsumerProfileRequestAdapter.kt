/*
 * Serializes the request by reflection over its own declared fields. The JSON keys are the fields'
 * names as written, so naming annotations on the fields have no effect here, and inherited fields
 * are not written.
 */
package jp.zalnoria.roco.api.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import jp.zalnoria.roco.model.ConsumerProfileRequest

/**
 * Writes the body of PUT /consumer/profile: every field of the request, the private ones included.
 */
class ConsumerProfileRequestAdapter : JsonSerializer<ConsumerProfileRequest> {
    override fun serialize(src: ConsumerProfileRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            for (field in ConsumerProfileRequest::class.java.declaredFields) {
                // Static members, such as constants, are skipped so that only instance state
                // reaches the body.
                if (Modifier.isStatic(field.modifiers)) continue
                // Needed to read private fields, or field.get throws IllegalAccessException.
                field.isAccessible = true
                add(field.name, context.serialize(field.get(src)))
            }
        }
}
