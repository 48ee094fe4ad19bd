/*
 * Gson deserializer that always yields ErrorExtraData for any ExtraData field, built from a JSON
 * object or a bare primitive, and null for arrays and JSON null.
 */
package io.dortatia.connect.data.ride

import com.google.gson.JsonDeserializationContext as i_2
import com.google.gson.JsonDeserializer as j_2
import com.google.gson.JsonElement as k_2

import io.dortatia.connect.data.error.ErrorExtraData
import io.dortatia.connect.data.error.ExtraData

import java.lang.reflect.Type

class ExtraDataDeserializer : j_2<ExtraData> {
    override fun deserialize(json: k_2, typeOfT: Type, context: i_2): ExtraData? {
        return when {
            json.isJsonObject -> context.deserialize(json, ErrorExtraData::class.java)
            // A primitive like "timeout" becomes ErrorExtraData(null, null, "timeout"), and
            // numbers are read through asString.
            json.isJsonPrimitive -> ErrorExtraData(null, null, json.asString)
            else -> null
        }
    }
}
