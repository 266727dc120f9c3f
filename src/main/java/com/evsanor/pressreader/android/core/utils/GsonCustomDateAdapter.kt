/*
 * Converts Date fields for Gson with one fixed pattern, making a fresh US-locale SimpleDateFormat
 * on each call so no formatter instance is shared.
 */
package com.evsanor.pressreader.android.core.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads and writes dates as strings of the given SimpleDateFormat pattern.
 */
class GsonCustomDateAdapter(private val pattern: String) : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(SimpleDateFormat(pattern, Locale.US).format(value))
    }

    /**
     * Needs a string token: a JSON null or text that does not match the pattern throws.
     */
    override fun read(reader: JsonReader): Date? = SimpleDateFormat(pattern, Locale.US).parse(reader.nextString())
}
