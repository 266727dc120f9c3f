package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.provider.AppConfiguration
import app.provider.UserSettings
import aq.WebViewLoader
import com.evsanor.pressreader.android.core.ServiceManager
import com.hola.ipad.stdviewer.R
import model.Article

/**
 * The tools of the article on screen, in a row: share, bookmark, comments, translate and more.
 * Each tool tells the [Listener] given with the article; the bookmark shows whether the article
 * is bookmarked, and the tools only act once the article has been opened (bind's initialized).
 */
class ArticleToolsBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** What the reader asked of the article's tools. */
    interface Listener {
        fun onShareClicked()
        fun onBookmarkClicked()
        fun onCommentsClicked()
        fun onMoreClicked(anchor: View)
        fun onTranslateClicked()

        /** A tool that opens a menu at its view was clicked (the more tool). */
        fun onAnchorClicked(anchor: View) = onMoreClicked(anchor)
    }

    /** One tool of the row, with its icon. */
    class ToolItem(val id: Int, val iconRes: Int) {
        companion object {
            const val SHARE = 0
            const val BOOKMARK = 1
            const val COMMENTS = 2
            const val TRANSLATE = 3
            const val MORE = 4
        }
    }

    /* Set by the app graph (ArticleViewComponent.inject). */
    var webViewLoader: WebViewLoader? = null
    var appConfiguration: AppConfiguration? = null
    var userSettings: UserSettings? = null
    var serviceManager: ServiceManager? = null

    var listener: Listener? = null
        private set
    var article: Article? = null
        private set
    private var initialized = false
    private val toolViews = HashMap<Int, ImageView>()

    init {
        orientation = HORIZONTAL
        addTool(ToolItem(ToolItem.SHARE, R.drawable.ic_share_black_24dp))
        addTool(ToolItem(ToolItem.BOOKMARK, R.drawable.ic_bookmark))
        addTool(ToolItem(ToolItem.COMMENTS, R.drawable.ic_comment))
        addTool(ToolItem(ToolItem.TRANSLATE, R.drawable.ic_translate_black_24dp))
        addTool(ToolItem(ToolItem.MORE, R.drawable.ic_more_vert_24dp))
    }

    private fun addTool(item: ToolItem) {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        val view = ImageView(context).apply {
            setImageResource(item.iconRes)
            setPadding(padding, padding, padding, padding)
            tag = item
            setOnClickListener { onToolClick(this@ArticleToolsBlock, item) }
        }
        toolViews[item.id] = view
        addView(view)
    }

    /** Shows the tools of the article; they act only when initialized (the article has been opened). */
    fun bind(article: Article, initialized: Boolean, listener: Listener?) {
        this.article = article
        this.initialized = initialized
        this.listener = listener
        toolViews[ToolItem.BOOKMARK]?.setImageResource(
            if (article.bookmarkId != 0L) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
        )
        toolViews.values.forEach { it.isEnabled = initialized }
    }

    /** Whether the article's tools may read it aloud (radio), by the app's configuration. */
    object ToolsHelper {
        /** Radio is blocked when the app restricts it or has the radio feature off, or the popup has it off. */
        @JvmStatic
        fun isRadioBlocked(article: Article?, options: options.PopupOptions, config: AppConfiguration): Boolean =
            config.restrictions.radioRestricted || !config.features.radio || !options.radioEnabled || article == null
    }

    companion object {
        /** Every tool of the block, as flags (bit n for the tool with id n). */
        const val ALL_TOOLS = (1 shl (ToolItem.MORE + 1)) - 1

        /** A tool of the block was clicked: tells the block's listener, once the article is opened. */
        @JvmStatic
        fun onToolClick(block: ArticleToolsBlock, item: ToolItem) {
            val listener = block.listener ?: return
            if (!block.initialized) {
                return
            }
            when (item.id) {
                ToolItem.SHARE -> listener.onShareClicked()
                ToolItem.BOOKMARK -> listener.onBookmarkClicked()
                ToolItem.COMMENTS -> listener.onCommentsClicked()
                ToolItem.TRANSLATE -> listener.onTranslateClicked()
                else -> block.toolViews[item.id]?.let { listener.onAnchorClicked(it) }
            }
        }
    }
}
