/*
 * Bridges the row-level callbacks inherited from listeners.ArticleListenerImpl to page-level
 * method names that an implementing search page supplies. The overrides at the end are defaults
 * that hand each inherited callback, arguments unchanged, to one of the abstract methods declared
 * first. An implementer therefore writes those abstract methods, and the inherited callbacks reach
 * them.
 */
package callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import content.PageSetArgs
import feed.SectionModel
import flow.ArticleUpdate
import model.Article
import java.util.Date

/**
 * The search result pages' listener: the rows' and section headers' taps (listeners.ArticleListenerImpl)
 * under the names the pages handle them by. A header's "see all" opens that kind's result tab.
 */
interface ArticleListenerImpl : listeners.ArticleListenerImpl {
    fun openNative(article: Article)

    fun showAllResults()

    fun openArticleAt(article: Article, source: String?)

    fun openArticleDefault(article: Article)

    fun onSearchStateChanged(active: Boolean)

    fun showArticleMenu(article: Article)

    fun onSectionClick(section: HomeFeedSection)

    fun showPageSetPopup(pageSet: PageSetArgs, anchor: View)

    fun onImageLoaded(type: SectionModel.SectionType, imageView: ImageView)

    fun onSearchTabSelected(type: SectionModel.SectionType, row: TextView, query: String?, lastRequestDate: Date?)

    fun onArticleSelected(article: Article)

    fun onNewspaperInfo(newspaperInfo: NewspaperInfo)

    fun onDismiss()

    fun onHide()

    fun onArticleUpdated(article: Article, update: ArticleUpdate?)

    fun showArticleView(root: View?, article: Article)

    /**
     * The see-all tap's issueDate string arrives as the tab's query, and date as lastRequestDate.
     */
    override fun onSeeAllClicked(type: SectionModel.SectionType, view: TextView, issueDate: String?, date: Date?) =
        onSearchTabSelected(type, view, issueDate, date)

    override fun onIconClick(type: SectionModel.SectionType, view: ImageView) = onImageLoaded(type, view)

    override fun openNewspaper(newspaperInfo: NewspaperInfo) = onNewspaperInfo(newspaperInfo)

    /**
     * The two onSectionSelected overloads split by argument: a section goes to onSectionClick, an
     * article to onArticleSelected.
     */
    override fun onSectionSelected(section: HomeFeedSection) = onSectionClick(section)

    override fun onSectionSelected(article: Article) = onArticleSelected(article)

    override fun openArticle(article: Article) = openArticleDefault(article)

    /**
     * Drops the anchor view, so the page's one-argument showArticleMenu receives only the article.
     */
    override fun showArticleMenu(view: View, article: Article) = showArticleMenu(article)

    override fun onArticleView(anchorView: View?, mArticle: Article) = showArticleView(anchorView, mArticle)

    override fun onPageSetMenu(pageSet: PageSetArgs, anchor: View) = showPageSetPopup(pageSet, anchor)
}
