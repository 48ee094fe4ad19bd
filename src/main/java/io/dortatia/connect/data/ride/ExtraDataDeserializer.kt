package io.dortatia.connect.data.ride

import com.google.gson.i_2
import com.google.gson.j_2
import com.google.gson.k_2

import io.dortatia.connect.data.error.ErrorExtraData
import io.dortatia.connect.data.error.ExtraData

import java.lang.reflect.Type

class ExtraDataDeserializer : j_2<ExtraData> {
    /**
     * An object payload is parsed as ErrorExtraData, a primitive is kept as its string in the
     * third field, and anything else yields null.
     */
    override fun deserialize(json: k_2, typeOfT: Type, context: i_2): ExtraData? {
        return when {
            json.i() -> context.a(json, ErrorExtraData::class.java)
            json.j() -> ErrorExtraData(null, null, json.d())
            else -> null
        }
    }
}
