package app.hub2

import android.view.View
import android.view.ViewGroup
import app.publications3.PublicationsViewHolder
import app.dialogs.data
import blocks.FeedBlock
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.oem.home.fragment.BaseOemHomeFragment
import com.google.android.gms.internal.ads.kr_2
import feed.PublicationsItemModel
import app.catalog2.ParallaxViewHolder
import app.catalog2.FeedViewHolderFactory
import app.feed3.BaseFeed
import app.reading.actions.ReadingSection
import collection.CollectionAdapter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import feed.ArticleFlowData
import feed.FeedItemModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import listeners.ArticleListener
import model.Article
import presenter.ArticleItemActionsPresenter
import preview.ArticlePreviewLayoutManager

/**
 * The OEM home's list: the rows of the home feed (the RSS feed under the publications, when
 * isRssFeed), laid out as the collection screens lay theirs, with the taps of the article rows
 * sent to the home screen (presenter). onLoaded runs after each load of the feed, so the screen
 * loads its hub again with it. The first row shows the hub's publications with their latest
 * issues (PublicationsHomeView), bound with what the home screen's hub loaded last; under it, a
 * feed that loaded nothing (or failed) shows its empty-state row.
 */
class OemHubFlowAdapter(
    val isTablet: Boolean,
    feed: BaseFeed,
    previewLayoutManager: ArticlePreviewLayoutManager,
    private val presenter: ArticleItemActionsPresenter,
    val isRssFeed: Boolean,
    onLoaded: () -> Unit
) : CollectionAdapter(
    feed,
    FeedViewHolderFactory(),
    PresenterListener(presenter),
    null,
    previewLayoutManager,
    ReadingSection.TopNews,
    isRssFeed,
    null,
    LoadListener { onLoaded() },
    if (isRssFeed) feeditems.EmptyStateItem() else null
) {
    private val publicationsRow = PublicationsItemModel()

    init {
        items.add(FeedBlock(publicationsRow))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> =
        if (viewType == publicationsRow.type) PublicationsViewHolder(PublicationsHomeView(parent.context, null))
        else super.onCreateViewHolder(parent, viewType)

    override fun bindItem(position: Int, holder: ParallaxViewHolder<*>) {
        // Without a service the hub has loaded nothing to show (its rows bind with the service).
        if ((feed.service ?: kr_2.a()) == null) return
        if (items[position].model === publicationsRow) {
            publicationsRow.publication = (presenter as? BaseOemHomeFragment)?.hubViewModel()?.hubItems?.value?.data
                ?: publicationsRow.publication
        }
        super.bindItem(position, holder)
    }

    /** The header's publications menu was tapped (the screen shows its publications). */
    var clickListener: (() -> Unit)? = null

    private val featured = PublishSubject.create<Int>()

    /** Tells the position of the featured (first article) row whenever it is bound again. */
    val featuredChanges: Observable<Int> = featured.hide()

    /** The row of the featured article: the first article row, or -1 without articles. */
    val featuredPosition: Int
        get() = articlesStart.takeIf { it < items.size } ?: -1

    /** The first row that shows an article (items.size when none does). */
    val articlesStart: Int
        get() = items.indexOfFirst { it.model is ArticleFlowData }.takeIf { it >= 0 } ?: items.size

    /** Binds the row at index again into its laid-out holder. */
    fun refreshItemAt(index: Int, holder: ParallaxViewHolder<*>) {
        @Suppress("UNCHECKED_CAST")
        onBindViewHolder(holder as ParallaxViewHolder<FeedItemModel>, index)
    }

    /** Binds the featured row again into its holder and tells the listeners of featuredChanges. */
    fun updateFeatured(position: Int, holder: ParallaxViewHolder<*>) {
        if (position in items.indices) {
            refreshItemAt(position, holder)
            featured.onNext(position)
        }
    }

    /** The article rows' taps, as the home screen takes them. */
    private class PresenterListener(private val presenter: ArticleItemActionsPresenter) : ArticleListener {
        override fun onInterestsClick(expanded: Boolean) {}
        override fun openNewspaper(newspaperInfo: NewspaperInfo) {}
        override fun onSectionSelected(section: HomeFeedSection) {}
        override fun onSectionSelected(article: Article) {}
        override fun onLoginRequired() {}
        override fun openArticle(article: Article) = presenter.onArticleClickWithView(null, article)
        override fun showArticleMenu(view: View, article: Article) = presenter.onArticleLongClick(article)
    }
}
