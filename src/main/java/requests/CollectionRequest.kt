package requests

import com.google.gson.JsonObject

/** A change to one of the reader's collections, sent by CollectionsApi.execute: its method, path and body. */
abstract class CollectionRequest {
    var body: JsonObject? = null
    abstract val method: String
    abstract val path: String
}

/** Creates a collection (POST collections/). */
class CreateCollectionRequest : CollectionRequest() {
    override val method = "POST"
    override val path = "collections/"
}

/** Saves the name and visibility of collection collectionId (PUT collections/{id}/). */
class UpdateCollectionRequest : CollectionRequest() {
    var collectionId: String? = null
    override val method = "PUT"
    override val path get() = "collections/$collectionId/"
}
