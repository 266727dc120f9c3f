package listeners

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import content.PageSetArgs
import feed.SectionModel
import model.Article
import java.util.Date

/**
 * The feed screens' listener: besides the rows' taps it takes the section headers' taps. A header's
 * "see all" label and its date both open the whole section (of that issue date, when the row has
 * one); its icon opens the section's menu.
 */
interface ArticleListenerImpl : ArticleListener {
    /** Opens the whole section of the given type, of the issue date when one is given (screens without sections ignore it). */
    fun onSeeAllClicked(type: SectionModel.SectionType, view: TextView, issueDate: String?, date: Date?) {}

    /** The icon of a section header was tapped (the RSS header's menu). */
    fun onIconClick(type: SectionModel.SectionType, view: ImageView)

    /** The header's "see all" label: the section without a date. */
    fun onSectionTypeClicked(type: SectionModel.SectionType, view: TextView, issueDate: String?, date: Date?) =
        onSeeAllClicked(type, view, issueDate, date)

    /** A dated header's date: the section of that issue. */
    fun onDateClick(type: SectionModel.SectionType, view: TextView, issueDate: String?, date: Date?) =
        onSeeAllClicked(type, view, issueDate, date)

    fun onSectionIconClick(type: SectionModel.SectionType, view: ImageView) = onIconClick(type, view)

    // What the RSS tabs home takes from its header (its pages are collection screens with their own
    // listeners): screens that list no articles, issues or sections of their own ignore these.

    /** The header's title was tapped. */
    fun onHeaderClick() {}

    /** An article's view was opened (from anchorView when known). */
    fun onArticleView(anchorView: View?, mArticle: Article) {}

    fun onArticleDownload(article: Article) {}

    /** The article's menu was asked for. */
    fun onArticleMenuRequested(article: Article) {}

    /** An action of the article's tools, by name. */
    fun onArticleAction(article: Article, action: String?) {}

    /** Writes a dated header's date (timestampText, else the date) into view. */
    fun bindDateText(type: SectionModel.SectionType, view: TextView, timestampText: String?, timestamp: Date?) {
        view.text = timestampText ?: timestamp?.let { java.text.DateFormat.getDateInstance().format(it) }
    }

    /** One of the article's pictures was tapped. */
    fun onArticleImageClick(article: Article, image: model.ArticleImage?) {}

    /** The feed loaded and holds nothing. */
    fun onNoContent() {}

    fun onPageSetMenu(pageSet: PageSetArgs, anchor: View) {}

    override fun openNewspaper(newspaperInfo: NewspaperInfo) {}

    override fun openArticle(article: Article) = onArticleView(null, article)
}
