package adapters

import app.catalog2.FeedViewHolderFactory
import app.feed3.HomeFeedProvider
import app.reading.actions.ReadingSection
import collection.CollectionAdapter
import events.PreviewEventHandler
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager

/**
 * The list of the home feed (top news): the feed adapter over a home feed provider, loading at
 * once; afterLoad runs after each load has laid out its rows.
 */
class HomeFeedPresenter(
    provider: HomeFeedProvider,
    listener: ArticleListener,
    eventHandler: PreviewEventHandler?,
    layoutManager: ArticlePreviewLayoutManager,
    mode: ReadingSection,
    afterLoad: Runnable?
) : CollectionAdapter(provider, FeedViewHolderFactory(), listener, eventHandler, layoutManager, mode, false, null, null, null) {

    init {
        postReloadTask = afterLoad
        reload(false)
    }
}
