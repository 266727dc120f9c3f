package com.evsanor.pressreader.android.publications.model

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Which publications a hub section takes: all of them, or those whose cid is in a comma-separated
 * list. In the configuration it is the string "all" or that list.
 */
@JsonAdapter(CidFilter.Adapter::class)
sealed class CidFilter {

    object All : CidFilter()

    /** The main publications of the current service ("main" in the configuration). */
    object Main : CidFilter()

    data class Cid(val cid: String) : CidFilter()

    /**
     * This filter as a cid list, or null for All.
     */
    fun asCid(): Cid? = this as? Cid

    class Adapter : TypeAdapter<CidFilter>() {
        override fun write(out: JsonWriter, value: CidFilter?) {
            when (value) {
                null -> out.nullValue()
                All -> out.value("all")
                Main -> out.value("main")
                is Cid -> out.value(value.cid)
            }
        }

        override fun read(reader: JsonReader): CidFilter? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            val value = reader.nextString()
            if (value.equals("main", ignoreCase = true)) return Main
            return if (value.equals("all", ignoreCase = true)) All else Cid(value)
        }
    }
}
