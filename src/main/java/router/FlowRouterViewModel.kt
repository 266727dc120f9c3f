package router

import android.content.Context
import androidx.lifecycle.ViewModel
import app.di2.AppContainer
import preview.ArticlePreviewLayoutManager
import app.provider.AppConfiguration
import callbacks.ArticleListener
import collection.CollectionAdapter
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import events.PreviewEventHandler
import model.Article
import model.Comment
import tracking.TranslationScreen
import translation.Translations
import javax.inject.Inject

/**
 * The state of a flow router (FlowRouterFragment) that outlives its screens: the flow screens it
 * stacks share it through their parent fragment. It holds who is told about the flow (the
 * listener of the screen that opened it), the article shown and selected, the article popup, the
 * feed adapter of the flow, and the listener its screens report to.
 */
class FlowRouterViewModel @Inject constructor(val config: AppConfiguration) : ViewModel() {

    /** What the screen that opened the flow hears from it. */
    interface FlowListener {
        /** An article was chosen in the flow; bringToFront asks to show it over the flow. */
        fun onArticleSelected(article: Article?, bringToFront: Boolean, animate: Boolean)

        /** The flow's stack of screens changed (emptied, or down to its last screen). */
        fun onStackChanged()

        /** A comment on the article could not be posted. */
        fun onCommentError(article: Article, comment: Comment)
    }

    /**
     * What the router's screens share with the reading screen around the flow: the listener the
     * flow reports to, the PDF previews of the issue read and the article source it pages through.
     */
    class FlowState {
        var internalListener: ArticleListener? = null
        var pdfController: PreviewEventHandler? = null
        var articleSource: Any? = null
        /** Told when the article the reader's flow reads moves. */
        var pageListener: com.evsanor.pressreader.android.ResumeRefresher? = null
        /** The reader's smart flow, once started. */
        var smartFlowModel: flowmodel.SmartFlowModel? = null
    }

    /**
     * The translation choices made in this flow. The tracker tells whether the notice about a
     * downloaded article is due for a change of language.
     */
    class Translation {
        val tracker = Tracker()

        /** Same as [tracker] (the article screens' name). */
        val usageTracker: Tracker
            get() = tracker

        class Tracker {
            private val shownOn = HashSet<TranslationScreen>()

            /**
             * True the first time, on each kind of screen, that the reader moves from a shown
             * translation (original) to another language; later changes on that screen are not
             * told again.
             */
            fun shouldTrack(original: Translations.Translation?, selected: Translations.Translation, screen: TranslationScreen): Boolean {
                if (original == null || original.languageCode == selected.languageCode) {
                    return false
                }
                return shownOn.add(screen)
            }

            /** shouldTrack for a choice that may be missing: no language picked tells nothing. */
            fun shouldNotify(original: Translations.Translation?, selected: Translations.Translation?, screen: TranslationScreen): Boolean =
                selected != null && shouldTrack(original, selected, screen)
        }
    }

    /** The size of the router's view, kept up to date by its layout listener. */
    class SizeTracker {
        var width = 0
            private set
        var height = 0
            private set
        /** The width in dp, what the flow's column count is worked out from. */
        var widthDp = 0
            private set

        fun update(context: Context?, width: Int, height: Int) {
            this.width = width
            this.height = height
            val density = context?.resources?.displayMetrics?.density ?: 1f
            widthDp = (width / density).toInt()
        }
    }

    var flowListener: FlowListener? = null

    /** The article the flow was opened on; a null article given to showArticle falls back to it. */
    var currentArticle: Article? = null

    /** The article the reader is on in a SmartFlow feed. */
    var selectedArticle: Article? = null

    var popupPresenter: ArticlePopupPresenter? = null

    /** The feed adapter of the flow, when the flow's first screen is not a feed screen. */
    var adapter: CollectionAdapter? = null

    val flowState = FlowState()

    val translation = Translation()

    val sizeTracker = SizeTracker()

    private var previewLayout: ArticlePreviewLayoutManager? = null

    /** How the article previews (page thumbnails) of the flow's rows are laid out, for the router's current size. */
    val articlePreviewLayoutManager: ArticlePreviewLayoutManager
        get() {
            val current = previewLayout
            if (current != null && current.width == sizeTracker.width && current.height == sizeTracker.height) {
                return current
            }
            return ArticlePreviewLayoutManager(AppContainer.getInstance().appContext, sizeTracker.width, sizeTracker.height).also {
                previewLayout = it
            }
        }

    /** The preview layout the rows load their page bitmaps for (made on first use, see [articlePreviewLayoutManager]). */
    val lazyBitmapLoader: ArticlePreviewLayoutManager
        get() = articlePreviewLayoutManager

    /** The PDF previews of the issue the flow reads (page thumbnails of text view). */
    var pdfDocumentController: PreviewEventHandler?
        get() = flowState.pdfController
        set(value) {
            flowState.pdfController = value
        }

    /** Set by the router when it attaches; its screens reach it as internalListener. */
    var articleListener: ArticleListener?
        get() = flowState.internalListener
        set(value) {
            flowState.internalListener = value
        }

    val internalListener: ArticleListener
        get() = articleListener ?: throw UninitializedPropertyAccessException("articleListener has not been set")

    override fun onCleared() {
        popupPresenter = null
        flowListener = null
    }
}
