package com.evsanor.pressreader.android.fragment

import android.view.View
import android.widget.ImageView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import content.PageSetArgs
import feed.SectionModel
import fq.ArticleMenuItem
import model.Article

/**
 * Base of the "my library" screens: a routed screen that lists the downloaded issues and the
 * saved articles, and takes the taps of their rows and section headers through these callbacks.
 */
abstract class BaseMyLibraryFragment : BaseFragment() {

    /** The library's edit (selection) mode was turned on or off. */
    abstract fun onStateChanged(enabled: Boolean)

    /** Opens the screen's dialog (the downloads' options). */
    abstract fun openDialog()

    /** An article row's action button (its id) was tapped. */
    abstract fun onArticleAction(article: Article, btnId: String?)

    /** Opens the details of a saved article. */
    abstract fun onArticleDetails(article: Article)

    /** A section of the saved articles was tapped. */
    abstract fun onSectionClick(section: HomeFeedSection)

    /** Shares a saved article. */
    abstract fun onArticleShare(article: Article)

    /** The header asked for the list to be loaded again. */
    abstract fun onHeaderRefresh()

    /** The saved page sets changed. */
    abstract fun onPageSetsChanged()

    /** The icon of a section header (the bookmarks header) was tapped. */
    abstract fun onBookmarkIcon(type: SectionModel.SectionType, view: ImageView)

    /** An article row was tapped. */
    abstract fun onArticleClicked(article: Article)

    /** Shows the menu of an article, next to view when there is one. */
    abstract fun onArticleMenu(view: View?, article: Article)

    /** An entry of an article's menu was chosen (null: the menu closed without one). */
    abstract fun onArticleMenuAction(article: Article, menuItem: ArticleMenuItem?)

    /** A saved page set was tapped; anchor is its row. */
    abstract fun onPageSetClick(pageSet: PageSetArgs, anchor: View)

    /** A section header's icon: the library's headers have the bookmarks icon only. */
    open fun onIconClick(type: SectionModel.SectionType, view: ImageView) = onBookmarkIcon(type, view)

    /** The library shows no interests carousel: nothing to open. */
    open fun onInterestsClick(expanded: Boolean) {}

    open fun onSectionSelected(section: HomeFeedSection) = onSectionClick(section)

    /** The library's rows have no "more from" section of an article. */
    open fun onSectionSelected(article: Article) {}

    /** The library's rows hold only what is already downloaded or saved: no sign-in is asked. */
    open fun onLoginRequired() {}

    open fun showArticleMenu(view: View, article: Article) = onArticleMenu(view, article)
}
