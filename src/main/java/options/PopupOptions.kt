package options

import com.evsanor.pressreader.android.core.Service
import model.Article

/**
 * Which article tools a popup of article actions offers (ArticleDetailsPresenter and
 * ArticlePopupPresenter, where the same settings are also read as ArticleToolsConfig), and how the
 * popup behaves: tools on, floating, loading deferred, radio and collections, shared-object mode.
 * Every tool is offered until a caller turns it off.
 */
class PopupOptions(@JvmField val service: Service?) {
    @JvmField var toolsEnabled = true
    @JvmField var floating = true
    @JvmField var deferLoad = true
    @JvmField var collectionsEnabled = true
    @JvmField var radioEnabled = true
    @JvmField var sharedObjectMode = false

    @JvmField var showPageView = true
    @JvmField var showTextView = true
    @JvmField var showTranslate = true
    @JvmField var showComments = true
    @JvmField var showSaveToCollection = true
    @JvmField var showListen = true
    @JvmField var showShare = true
    @JvmField var showCopy = true
    @JvmField var showFontSize = true
    @JvmField var showVote = true

    companion object {
        /** The tools for article on service; without an article only the page-set tools remain. */
        @JvmStatic
        fun forArticle(service: Service?, article: Article?): PopupOptions = PopupOptions(service).apply {
            if (article == null) {
                showPageView = false
                showTextView = false
                showComments = false
                showCopy = false
                showVote = false
                radioEnabled = false
            }
        }
    }
}
