package app.collections

import com.google.gson.JsonElement
import io.reactivex.functions.Consumer
import timber.log.Timber

/** The collections of a changed profile were loaded again (and kept on the device): the count is logged. */
class CollectionsResultHandler : Consumer<JsonElement> {
    override fun accept(collections: JsonElement) {
        Timber.d("collections reloaded: %d", if (collections.isJsonArray) collections.asJsonArray.size() else 0)
    }
}
