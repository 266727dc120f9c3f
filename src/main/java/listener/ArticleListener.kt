package listener

import android.view.View
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import menu.ArticleAction
import model.Article
import pages.PageSet

/**
 * The collection screen's listener: what its rows report (listeners.ArticleListener), under the
 * names the screen handles them by, and the screen's own requests (catalog, purchase, reload).
 */
interface ArticleListener : listeners.ArticleListener {
    fun onArticleBookmark(article: Article)
    fun onArticleLongClick(article: Article)
    fun onSectionClick(section: HomeFeedSection)
    fun onModeChanged(enabled: Boolean)
    fun onShowCatalog()
    fun onArticleDetails(article: Article)
    fun onArticlePurchase(view: View?, article: Article)
    fun onArticleShare(article: Article, text: String?)
    override fun onArticleClick(article: Article)
    fun onLoadMore()
    fun onArticleAction(article: Article, action: ArticleAction?)
    fun onNewspaperClick(newspaperInfo: NewspaperInfo)
    fun onPageSetClick(pageSet: PageSet, anchor: View)
    fun onRefresh()

    override fun openNewspaper(newspaperInfo: NewspaperInfo) = onNewspaperClick(newspaperInfo)

    override fun onSectionSelected(section: HomeFeedSection) = onSectionClick(section)

    /** A collection has no section feeds: the article's "more from" opens the article itself. */
    override fun onSectionSelected(article: Article) = onArticleDetails(article)

    override fun openArticle(article: Article) = onArticleClick(article)

    override fun showArticleMenu(view: View, article: Article) = onArticleLongClick(article)

    override fun onShareClick(article: Article) = onArticleShare(article, null)
}
