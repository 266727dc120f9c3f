package callbacks

import android.view.View
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import model.Article
import model.Comment
import content.PageSetArgs

/**
 * What the screens of an article flow report to the flow router that holds them. The router's
 * view model keeps one (FlowRouterFragment builds it); its screens reach it as internalListener
 * and hand it to their feed rows, which speak the row-level [listeners.ArticleListener] that the
 * defaults below map onto the router's own calls.
 */
interface ArticleListener : articleactions.ArticleListener {
    fun onSectionReset(resetSectionType: Boolean)

    fun onOpenArticleDetails(article: Article)

    fun onShowMainScreen()

    fun onArticleAction(article: Article, action: String?)

    override fun onArticleClicked(article: Article)

    fun onHomeFeedSectionClicked(homeFeedSection: HomeFeedSection)

    /** Opens the feed of the articles that come with this one (its data provider). */
    fun onOpenDataProvider(article: Article)

    fun onFlowReset()

    fun onCommentFailed(article: Article, comment: Comment?)

    fun onBack()

    fun onOpenNewspaper(newspaperInfo: NewspaperInfo)

    fun onPageSetClicked(pageSet: PageSetArgs, anchor: View)

    fun onArticleOptions(article: Article)

    fun onArticleMenu(view: View?, article: Article)

    /** The back arrow of a flow screen. */
    fun cancel() = onBack()

    /** The flow's search box was closed: the flow goes back to what it showed before. */
    fun onSearchClosed() = onFlowReset()

    override fun openArticle(article: Article) = onArticleClicked(article)

    override fun openNewspaper(newspaperInfo: NewspaperInfo) = onOpenNewspaper(newspaperInfo)

    override fun onSectionSelected(section: HomeFeedSection) = onHomeFeedSectionClicked(section)

    override fun onSectionSelected(article: Article) = onOpenDataProvider(article)

    override fun showArticleMenu(view: View, article: Article) = onArticleMenu(view, article)

    /** A saved page set's card asked for its menu: the router's page set click, for the set's id. */
    override fun showPageSetMenu(args: pagesets.PageSetArgs, anchor: View) =
        onPageSetClicked(PageSetArgs().apply { id = args.pageSet.id }, anchor)
}
