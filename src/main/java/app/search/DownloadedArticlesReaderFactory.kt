package app.search

import app.db.ArticleStore
import dagger.internal.Factory
import javax.inject.Provider

/** Makes the reader of downloaded articles over the article store of the app graph. */
class DownloadedArticlesReaderFactory(private val articleStoreProvider: Provider<ArticleStore>) :
    Factory<DownloadedArticlesReader> {
    override fun get(): DownloadedArticlesReader = DownloadedArticlesReader(articleStoreProvider.get())
}
