/*
 * Converts a JSON array element into a CollectionList; asJsonArray throws for any non-array
 * element.
 */
package app.collections

import com.google.gson.JsonElement
import model.CollectionList

object JsonArrayMapper : (JsonElement) -> CollectionList {
    override fun invoke(element: JsonElement): CollectionList = CollectionList.fromJson(element.asJsonArray)
}
