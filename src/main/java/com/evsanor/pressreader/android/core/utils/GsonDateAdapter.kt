/*
 * Gson conversion of Date to and from a JSON number of epoch milliseconds; null maps to JSON null
 * in both directions.
 */
package com.evsanor.pressreader.android.core.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date

/**
 * Reads and writes dates as milliseconds since the epoch.
 */
class GsonDateAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(value.time)
    }

    override fun read(reader: JsonReader): Date? {
        // Consumes a null token here, since nextLong would throw on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return Date(reader.nextLong())
    }
}
