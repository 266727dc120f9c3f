package collectiondialog

import collections.CollectionsRepository
import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Consumer

/** Where the collections dialog saves to: the server of [service], and the [api] whose cached list a save makes stale. */
class CollectionsSource(val service: Service, val api: CollectionsRepository = CollectionsRepository())

/** Kind 1: a collection was saved, so the source's cached collections are loaded anew next time. */
class RepositoryConsumer(private val kind: Int, private val source: CollectionsSource) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 1) source.api.expire()
    }
}
