package options

import com.evsanor.pressreader.android.core.Service
import app.library.MyLibraryItem
import com.google.gson.JsonObject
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

    /** Popup layout: opened over a page (not an article), expanded, anchored above its anchor. */
    @JvmField var pageMode = false
    @JvmField var expanded = true
    @JvmField var anchorToTop = true

    /** The text view's article menu: without the top bar, in text mode, translation offered or not. */
    @JvmField var showTopBar = true
    @JvmField var textMode = false
    @JvmField var translationAvailable = false

    /** Share is offered (showShare under the reader's name). */
    var shareEnabled: Boolean
        get() = showShare
        set(value) {
            showShare = value
        }

    /** Bookmarks (saving to collections) are offered (showSaveToCollection under the reader's name). */
    var bookmarksEnabled: Boolean
        get() = showSaveToCollection
        set(value) {
            showSaveToCollection = value
        }

    /** Listen is offered (showListen under the reader's name). */
    var listenEnabled: Boolean
        get() = showListen
        set(value) {
            showListen = value
        }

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

        /** The page reader's name for forLibraryItem. */
        @JvmStatic
        fun create(service: Service?, item: MyLibraryItem): PopupOptions = forLibraryItem(service, item)

        /** The tools for an issue of the reader's library on service: radio only where the issue supports it. */
        @JvmStatic
        fun forLibraryItem(service: Service?, item: MyLibraryItem): PopupOptions = PopupOptions(service).apply {
            radioEnabled = item.isRadioSupported()
        }

        /**
         * The tools the content restrictions of a library issue (restrictions, as cached for the
         * issue) leave on: those of forLibraryItem, less each one the restrictions name with false
         * (e.g. {"showShare": false, "showCopy": false}); a tool they do not name stays as it was.
         */
        @JvmStatic
        fun fromJson(restrictions: JsonObject, item: MyLibraryItem, service: Service?): PopupOptions = forLibraryItem(service, item).apply {
            fun allowed(name: String, current: Boolean): Boolean {
                val value = restrictions.get(name)
                return if (value == null || value.isJsonNull) current else current && value.asBoolean
            }
            toolsEnabled = allowed("toolsEnabled", toolsEnabled)
            radioEnabled = allowed("radioEnabled", radioEnabled)
            collectionsEnabled = allowed("collectionsEnabled", collectionsEnabled)
            showPageView = allowed("showPageView", showPageView)
            showTextView = allowed("showTextView", showTextView)
            showTranslate = allowed("showTranslate", showTranslate)
            showComments = allowed("showComments", showComments)
            showSaveToCollection = allowed("showSaveToCollection", showSaveToCollection)
            showListen = allowed("showListen", showListen)
            showShare = allowed("showShare", showShare)
            showCopy = allowed("showCopy", showCopy)
            showFontSize = allowed("showFontSize", showFontSize)
            showVote = allowed("showVote", showVote)
        }
    }
}
