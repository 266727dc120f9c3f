package tools

import android.view.View
import options.PopupOptions

/** What shows the article tools: anchored to a view, text options alone, with its tool settings. */
interface ArticleToolsHost {
    /** The tools open at view from now on; null opens them at the point given. */
    fun attachTo(view: View?)

    /** Shows the tools for text without an article: font size, and translate when allowTranslate. */
    fun showTextOptions(allowTranslate: Boolean)

    fun getToolsConfig(): PopupOptions
}
