package listeners

import android.view.View
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import model.Article
import pagesets.PageSetArgs

/**
 * What the feed's rows report to the screen that shows the feed (taps on articles, sections,
 * headers and the interests carousel).
 */
interface ArticleListener {
    /**
     * Opens the reader's interests. expanded is true from the carousel's expand control, false from
     * its "show interests" entry. Screens without an interests screen ignore it.
     */
    fun onInterestsClick(expanded: Boolean) {}

    /** Opens an issue of a newspaper (a page set's page, a redeemed gift). */
    fun openNewspaper(newspaperInfo: NewspaperInfo)

    /** openNewspaper under the name the gift row's open action calls it by. */
    fun openIssue(newspaperInfo: NewspaperInfo) = openNewspaper(newspaperInfo)

    /** Opens the feed of a section (a tag of an article, a section row). */
    fun onSectionSelected(section: HomeFeedSection)

    /** Opens the feed of the section an article belongs to (the "more from" row). */
    fun onSectionSelected(article: Article)

    /** A row's action needs a signed-in reader (redeeming a gift); screens without sign-in ignore it. */
    fun onLoginRequired() {}

    /** Opens an article (a related story's card). */
    fun openArticle(article: Article)

    /** A single-article row was tapped: its article opens. */
    fun onArticleClicked(article: Article) = openArticle(article)

    /** Shows the menu of a saved page set next to the view that asked for it; screens without page sets ignore it. */
    fun showPageSetMenu(args: PageSetArgs, anchor: View) {}

    /** Shows the menu of an article next to the view that asked for it. */
    fun showArticleMenu(view: View, article: Article)

    /** A card's open area was tapped: its article opens. */
    fun onArticleClick(article: Article) = onArticleClicked(article)

    /** onArticleClick under the name the card's title listener calls it by. */
    fun onArticleOpened(article: Article) = openArticle(article)

    /** A card's menu button was tapped. */
    fun onArticleMenuClick(view: View, article: Article) = showArticleMenu(view, article)

    /** A card's info button was tapped; screens without an info view ignore it. */
    fun onInfoClick(article: Article, anchor: View?) {}

    /** A card's share button was tapped; screens without sharing ignore it. */
    fun onShareClick(article: Article) {}

    /** A card's action needs access the reader's service lacks; screens without a prompt ignore it. */
    fun onAccessDenied() {}

    /** A card's action button was tapped (access allowed): its article opens. */
    fun onArticleActionClicked(article: Article, section: sources.ArticleSource?) = onArticleClicked(article)
}
