package presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import content.PageSetArgs
import feed.SectionModel
import menu.ArticleAction
import model.Article
import java.util.Date

/**
 * What the home hub's rows report to the screen that shows them: taps on the articles (and their
 * long-press actions) and on the section headers (title, menu icon, the publications menu).
 */
interface ArticleItemActionsPresenter {
    /** An article row was tapped; view is the row, when known. */
    fun onArticleClickWithView(view: View?, article: Article)

    /** Opens the article in the reader. */
    fun openArticle(article: Article)

    fun onArticleLongClick(article: Article)

    fun onArticleSaved(article: Article)

    fun onArticleShared(article: Article)

    /** The article was tagged (tagId; null removes the tag). */
    fun onArticleTagged(article: Article, tagId: String?)

    /** A section header's title was tapped; cid and date name the section's issue when known. */
    fun onSectionTitleClick(type: SectionModel.SectionType, view: TextView, cid: String?, date: Date?)

    /** A section header's menu icon was tapped. */
    fun onSectionMenuClick(type: SectionModel.SectionType, view: ImageView)

    /** The header's publications menu was asked for. */
    fun showNewspaperMenu()

    /** The feed shown changed (new rows). */
    fun onFeedUpdated()

    /** The hub's data was loaded again. */
    fun onDataRefreshed()

    /** A page set's menu was asked for, next to anchor. */
    fun onPageSetMenu(pageSet: PageSetArgs, anchor: View)

    /** An action of the article's tools was chosen (null: none). */
    fun onArticleAction(article: Article, action: ArticleAction?)
}
