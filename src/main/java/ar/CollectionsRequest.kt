package ar

import collections.CollectionsRepository
import com.evsanor.pressreader.android.core.Service
import model.Article

/**
 * A reload of the collections that hold an article, after it was put in one (DelegatingRunnable):
 * the article, the repository that asks the server and the service it is asked on.
 */
class CollectionsRequest(
    @JvmField val article: Article,
    @JvmField val loader: CollectionsRepository,
    @JvmField val service: Service
)
