package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.articles.ArticleItem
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

    /** Told when the article shown is tapped. */
    interface Listener {
        fun onArticleSelected(article: Article)
    }

    var listener: Listener? = null

    /** The item previewed: its article is shown as the one read now. */
    var radioItem: ArticleItem? = null
        set(value) {
            field = value
            value?.article?.let { switchArticle(it) }
        }

    /** Index of the selected article among those previewed; -1 for none. */
    var selectedArticleIndex = -1

    var currentArticle: Article? = null
        private set

    init {
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { currentArticle?.let { listener?.onArticleSelected(it) } }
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
