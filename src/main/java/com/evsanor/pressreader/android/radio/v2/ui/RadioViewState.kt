package com.evsanor.pressreader.android.radio.v2.ui

import android.graphics.Bitmap
import app.articles.ArticleType
import app.library.MyLibraryItem
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview
import model.Article

/** What the radio screen shows, one state at a time (RadioStateCollector). */
sealed class RadioViewState {
    /** Nothing to read aloud: the screen says so and closes. */
    object NoRadio : RadioViewState()

    /** The picture of the article read now (none: no picture). */
    class CoverImage(val bitmap: Bitmap?) : RadioViewState()

    /** A section starts: its title, and a dot per article. */
    class Section(val section: RadioSection?) : RadioViewState()

    /** The issue to read: the screen orders it and the player reads it once it may. */
    class Issue(val issueData: IssueData) : RadioViewState()

    class Title(val title: String?) : RadioViewState()

    /** The preview of the item read now; selectedArticle, when given, is shown as the current one. */
    class PagePreview(
        val item: Any?,
        val requiredPaddingRight: Int,
        val listener: RadioPagePreview.Listener?,
        val selectedArticle: Article?
    ) : RadioViewState()

    /** How swipes move the radio: also vertically for an issue. */
    class SwipeMode(val type: ArticleType) : RadioViewState()

    class RadioSection(val title: String?, val items: List<Article>)

    class IssueData(val issue: MyLibraryItem, val type: ArticleType)
}
