package app.feed3

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * The reader's saved articles (bookmarks) as My Library lists them: the articles of the "All"
 * collection, a page at a time.
 */
class ArticleSource(service: Service?) : ArticleLoader(service, KEY, Collection().apply {
    id = ALL_ID
    title = "All"
    order = 1
}) {
    companion object {
        /** The feed key the saved articles are listed under. */
        const val KEY = "bookmarks"

        /** The id of the collection holding every saved article. */
        const val ALL_ID = "all"
    }
}
