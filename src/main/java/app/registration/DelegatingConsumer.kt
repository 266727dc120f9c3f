/*
 * Routes an Rx value by id. Ids 0 and 1 pass it to the delegate as a one-argument function; any
 * other id treats the delegate as a CollectionsRequest and the value as JSON.
 */
package app.registration

import com.google.gson.JsonElement
import ar.CollectionsRequest
import ej.CollectionsUpdated
import io.reactivex.functions.Consumer
import bus.EventBus

class DelegatingConsumer(private val id: Int, private val delegate: Any?) : Consumer<Any?> {
    override fun accept(it: Any?) {
        when (id) {
            0 -> (delegate as Function1<Any?, Unit>).invoke(it)
            1 -> (delegate as Function1<Any?, Unit>).invoke(it)
            else -> {
                with(delegate as CollectionsRequest) {
                    // Stores the JSON object's "collections" array on the request's article, then
                    // posts CollectionsUpdated carrying that article.
                    with((it as JsonElement).asJsonObject.getAsJsonArray("collections")) {
                        article.setCollections(this)
                        EventBus.post(CollectionsUpdated(article))
                    }
                }
            }
        }
    }
}
