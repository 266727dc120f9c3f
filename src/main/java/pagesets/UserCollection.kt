package pagesets

import com.google.gson.JsonObject

/** One of the user's collections, read from the server's JSON ("id", "name"). */
class UserCollection(json: JsonObject) {
    val id: String = json.get("id").asString
    var name: String? = json.get("name")?.takeUnless { it.isJsonNull }?.asString
}
