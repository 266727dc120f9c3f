package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import model.Article

/**
 * The radio screen's preview of what is read aloud: the title of the current article, kept clear
 * of requiredPaddingRight pixels on the right (where the screen's own controls sit).
 */
open class RadioPagePreview(context: Context) : FrameLayout(context) {

    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }

    var requiredPaddingRight = 0
        set(value) {
            field = value
            setPadding(paddingLeft, paddingTop, value, paddingBottom)
        }

    /** Index of the selected article among those previewed; -1 for none. */
    var selectedArticleIndex = -1

    var currentArticle: Article? = null
        private set

    init {
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows article as the one read now. */
    open fun switchArticle(article: Article) {
        currentArticle = article
        titleView.text = article.headline()
    }

    /** Shows the current article again (after what the preview shows of it changed). */
    open fun updatePreview() {
        currentArticle?.let { titleView.text = it.headline() }
    }
}
