package app.reading.actions

import android.content.Context
import android.view.View
import androidx.fragment.app.x0_2
import app.provider.AppConfiguration
import aq.WebViewLoader
import com.evsanor.pressreader.android.core.Service
import com.google.android.gms.internal.ads.kr_2
import content.PageSetArgs
import model.Article
import model.ShareTarget
import options.PopupOptions
import pagesets.PageSet

/**
 * The article tools popup as the reading screens' popup presenter (ArticlePopupPresenter) opens
 * it: an ArticleDetailsPresenter that is also shown for a page set given by its arguments. Without
 * a service (an item whose service is not known: a kept book's) it works on the current one.
 */
class ArticleActionsPopup(
    context: Context,
    mode: ReadingSection?,
    source: ShareTarget?,
    service: Service?,
    config: PopupOptions?
) : ArticleDetailsPresenter(context, mode, source, service ?: kr_2.a(), config) {

    /**
     * The tools of article opened at anchor over the current service (a row's menu button); its
     * loads are disposed with disposables, and it shows itself at once.
     */
    constructor(article: Article, anchor: View, disposables: io.reactivex.disposables.CompositeDisposable) : this(
        anchor.context, null, article.shareTarget,
        com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter.getServiceFor(article), null
    ) {
        disposables.add(subscriptions)
        attachTo(anchor)
        show(article, null, 0, 0, 0)
    }

    /**
     * Shows the tools for article, or for the page set pageSet names (on this popup's service) when
     * there is no article, at x, y (or at the anchor view) for page pageNumber.
     */
    fun showPopup(article: Article?, pageSet: PageSetArgs?, x: Int, y: Int, pageNumber: Int) {
        applyState()
        val id = pageSet?.id
        show(article, if (id != null) PageSet(id, service, null) else null, x, y, pageNumber)
    }

    /**
     * The page reader's entry for a tapped article: the tools for article (or for the page set
     * pageSet gives, when it is PageSetArgs) at x, y, for the page index the tap was on.
     */
    fun showForArticle(article: Article?, pageSet: Any?, x: Int, y: Int, index: Int) =
        showPopup(article, pageSet as? PageSetArgs, x, y, index)

    /** The popup's callbacks, under the name the page reader uses (the presenter's hostFragment). */
    var listener: x0_2?
        get() = hostFragment
        set(value) {
            hostFragment = value
        }

    /** The popup's callbacks under the text view's name (listener). */
    var actionsListener: x0_2?
        get() = hostFragment
        set(value) {
            hostFragment = value
        }

    /** The view the popup opens at, under the name the page reader uses (the presenter's anchorView). */
    @get:JvmName("getPopupAnchor")
    @set:JvmName("setPopupAnchor")
    var anchor: View?
        get() = anchorView
        set(value) {
            anchorView = value
        }

    /** The app configuration the graph injects: the presenter's feature configuration. */
    var appConfiguration: AppConfiguration?
        get() = featureConfig
        set(value) {
            featureConfig = value
        }

    /** An activity result the article screen passes on (onActivityResult: the sign-in for a queued save). */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: android.content.Intent?) =
        onActivityResult(requestCode, resultCode, intent)

    /** The popup's tool settings (the presenter's displaySettings). */
    val options: PopupOptions
        get() = displaySettings

    /** Loads web content for the popup's views; set by the graph. */
    var webViewLoader: WebViewLoader? = null

    /** The page reader's entry: the tools as showMenu builds them, with every choice given. */
    fun show(
        article: Article?, pageSet: PageSet?, showListen: Boolean, showSettings: Boolean, showShare: Boolean,
        x: Int, y: Int, pageNumber: Int, allowCollections: Boolean, showFontSize: Boolean, allowTranslate: Boolean
    ) {
        applyState()
        showMenu(article, pageSet, showListen, showSettings, showShare, x, y, pageNumber, allowCollections, showFontSize, allowTranslate)
    }

    /** What the page reader tells the popup about the issue it reads. */
    class State {
        /**
         * The text (smart flow) is ready, so the popup may offer the text view; only the page
         * reader sets it, other screens keep the settings' choice.
         */
        @JvmField
        var smartFlowEnabled = true
    }

    @JvmField
    val state = State()

    /** The text view row as the settings allow it (read once, before the reader's state changes it). */
    private val textViewAllowed = displaySettings.showTextView

    private fun applyState() {
        displaySettings.showTextView = textViewAllowed && state.smartFlowEnabled
    }
}
