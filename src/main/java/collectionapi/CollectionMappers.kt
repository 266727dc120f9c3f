package collectionapi

import collections.CollectionsRepository
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonElement
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import requests.UpdateCollectionRequest
import java.util.concurrent.Callable

/** The collection the server created (its answer gives the id), under the name and visibility entered. */
class CreatedCollectionMapper(private val name: String, private val isPublic: Boolean) : Function<JsonElement, Collection> {
    override fun apply(json: JsonElement): Collection {
        val collection = if (json.isJsonObject) Collection(json.asJsonObject) else Collection()
        collection.name = name
        collection.isPublic = isPublic
        return collection
    }
}

/** Passes the created collection on; the api's cached list no longer holds all collections. */
class CollectionSaver(private val api: CollectionsRepository) : Function<Collection, Collection> {
    override fun apply(collection: Collection): Collection {
        api.expire()
        return collection
    }
}

/** The edited collection with the new name and visibility, once saved. */
class CollectionUpdater(
    private val api: CollectionsRepository,
    private val collection: Collection,
    private val name: String,
    private val isPublic: Boolean
) : Callable<Collection> {
    override fun call(): Collection {
        collection.name = name
        collection.isPublic = isPublic
        api.expire()
        return collection
    }
}

/** A collection kept on the device only: the update's title and visibility are applied to it in place. */
class UpdateLocalAction(private val request: UpdateCollectionRequest, private val collection: Collection) : Action {
    override fun run() {
        val body = request.body ?: return
        body.get("title")?.let { collection.name = it.asString }
        body.get("is_public")?.let { collection.isPublic = it.asBoolean }
    }
}
