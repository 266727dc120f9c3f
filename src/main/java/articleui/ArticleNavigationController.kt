package articleui

import app.feed3.BaseFeed
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import android.view.View
import app.reading.actions.ReadingSection
import com.google.android.gms.internal.ads.pa_2
import model.Article
import translate.LanguagePicker
import translation.TranslationDialog
import translation.Translations

/**
 * Moves the article pager (ArticleFragment) between its articles and passes what the reader asks
 * of an article (bookmark, comments, its menu, a translation) to the flow router around the pager.
 * It is the listener of the pager's details views: closing an article goes back in the router.
 *
 * contentViewCallback turns the pager to a position; contentLayoutCallback shows or hides the
 * toolbars around the article.
 */
class ArticleNavigationController(
    private val fragment: ArticleFragment,
    val detailsViewProvider: () -> ArticleDetailsView?,
    private val contentViewCallback: (Int) -> Unit,
    private val articleSource: BaseFeed,
    private val contentLayoutCallback: (Boolean) -> Unit
) : ArticleDetailsView.Listener {

    /** The actions of the pager's articles (menu, translation), while the pager has a context; they host themselves where no flow router does (Main's home feed). */
    val popupController: PopupController? = fragment.context?.let { PopupController(ArticlePopupPresenter(it).apply { host = PopupHost() }) }

    /** The article on screen. */
    var article: Article? = null
        private set

    /**
     * The flow router the pager was opened from: its parent, or, when the flow opened it in Main's
     * router (FlowRouterFragment.openArticleView), the activity's flow router.
     */
    private val flowRouter: FlowRouterFragment?
        get() = fragment.parentFragment as? FlowRouterFragment
            ?: fragment.activity?.supportFragmentManager?.let { findFlowRouter(it) }

    private fun findFlowRouter(manager: androidx.fragment.app.FragmentManager): FlowRouterFragment? =
        manager.fragments.firstNotNullOfOrNull { it as? FlowRouterFragment ?: findFlowRouter(it.childFragmentManager) }

    /** Shows the article: turns the pager to it when the source has it, and shows the toolbars. */
    @JvmName("showArticle")
    fun setArticle(article: Article) {
        this.article = article
        val index = articleSource.getLoadedArticles().indexOfFirst { it.id == article.id }
        if (index >= 0) {
            contentViewCallback(index)
        }
        contentLayoutCallback(true)
    }

    /** Records the article the pager has moved to (the pager is already on it). */
    fun setCurrentArticle(article: Article) {
        this.article = article
    }

    /** The info of the article's publication (its data provider screen), opened by the flow router. */
    fun showNewspaperInfo(article: Article) {
        flowRouter?.viewModel?.articleListener?.onOpenDataProvider(article)
    }

    /** Adds the article to (or takes it out of) the reader's bookmarks. */
    fun bookmark(article: Article) {
        flowRouter?.viewModel?.articleListener?.onArticleAction(article, ACTION_BOOKMARK)
            ?: popupController?.presenter?.handleAction(article, ACTION_BOOKMARK, true)
    }

    fun openComments(article: Article) {
        flowRouter?.viewModel?.articleListener?.onArticleAction(article, ACTION_COMMENTS)
            ?: popupController?.presenter?.handleAction(article, ACTION_COMMENTS, true)
    }

    /** The article's menu, at the anchor (x and y are where the anchor is on screen). */
    fun showPopup(x: Int, y: Int, anchor: View?, article: Article) {
        flowRouter?.viewModel?.articleListener?.onArticleMenu(anchor, article)
    }

    override fun onClose() {
        fragment.routerFragment?.handleBack()
    }

    /** The article popups of the pager, over the app's popup presenter. */
    inner class PopupController(val presenter: ArticlePopupPresenter) {

        var host: ArticlePopupPresenter.ArticlePopupHost?
            get() = presenter.host
            set(value) {
                presenter.host = value
            }

        val disposables
            get() = presenter.disposables

        /** The actions popup shown last, the one an activity result goes back to. */
        val actionsPopup
            get() = presenter.currentPresenter

        /** Asks the reader for the language to read the article in (the flow router's dialog, else the languages for the pager). */
        fun translate(article: Article) {
            flowRouter?.showTranslationDialog(article) ?: TranslationDialog(fragment.context, null).apply {
                source = article
                listener = object : LanguagePicker.Callback {
                    override fun onLanguageSelected(lang: Translations.Translation) = fragment.onLanguageSelected(lang)
                }
            }.show()
        }
    }

    /** The host of the pager's own popups: the pager's article, translated in the pager. */
    inner class PopupHost : ArticlePopupPresenter.ArticlePopupHost {
        override fun onArticleShared(article: Article?) {}

        override fun onError(error: String?) {}

        override fun onArticleLiked(article: Article?) {}

        override fun getPopupCallbacks(): ReadingSection? = null

        override fun getSharedObject(): Any? = articleSource

        override fun onArticleViewClick(v: View?, article: Article?) {
            article?.let { popupController?.translate(it) }
        }

        override fun onAdLoaded(nativeAd: pa_2?) {}
    }

    companion object {
        const val ACTION_BOOKMARK = "bookmark"
        const val ACTION_COMMENTS = "comments"
    }
}
