/*
 * Maps a JSON array of objects to their CID strings, in order. Any result that is not an array
 * gives an empty list.
 */
package app.api

import com.google.gson.JsonElement

object CidListMapper : Function1<JsonElement, List<String>> {
    override fun invoke(result: JsonElement): List<String> {
        return if (result.isJsonArray) {
            result.asJsonArray.map { it.asJsonObject["CID"].asString }
        } else {
            emptyList()
        }
    }
}
