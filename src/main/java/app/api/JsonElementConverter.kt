/*
 * Maps a JSON element to Mastheads with a new Gson instance on each call and serves as the map
 * step in fetchMastheads. A null input gives a null result.
 */
package app.api

import app.search.Mastheads
import com.google.gson.Gson
import com.google.gson.JsonElement

class JsonElementConverter : Function1<JsonElement?,
        Mastheads?> {

    override fun invoke(input: JsonElement?): Mastheads? =
            Gson().fromJson(input, Mastheads::class.java)

    companion object {
        val instance: Function1<JsonElement?, Mastheads?> = JsonElementConverter()
    }
}
