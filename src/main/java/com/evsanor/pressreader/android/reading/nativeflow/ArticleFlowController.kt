/*
 * Base controller for a native article reading screen. openArticle makes an article current,
 * re-resolves its service, binds the tools block and the details view, and refreshes the page
 * preview. It also registers itself as the details view's listener, so the view's events come back
 * here and go to the popup presenter, the back stack or the translation dialog. The presenter's
 * host callbacks reach the same controller through ArticleFlowCallbacks. Views are fetched through
 * lambdas on each use, so any of them may be null and is then skipped.
 */
package com.evsanor.pressreader.android.reading.nativeflow

import access.ArticleAccess
import android.view.View
import android.widget.Toast
import bus.EventBus
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import app.di2.AppContext
import dialogs.SyncManager
import dialogs.TranslationInfoDialog
import events.ArticleUpdatedEvent
import app.feed3.BaseFeed
import app.feed3.LibraryFeed
import translation.Translations
import model.Article
import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import app.reading.actions.ArticleDownloadCallback
import reading.ArticleToolsListener
import app.reading.actions.ReadingSection
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

abstract class ArticleFlowController(protected val fragment: BaseFragment,
                                     val articleDetailsView: () -> ArticleDetailsView?,
                                     val articleToolsBlock: () -> ArticleToolsBlock?,
                                     val translationService: BaseFeed?,
                                     val animatedPagePreview: () -> AnimatedPagePreview?) : ArticleDetailsView.Listener {
    /**
     * Set only in updateCurrentArticle. The mode-change, update and translation callbacks read it,
     * so an article must be opened before they fire.
     */
    lateinit var currentArticle: Article
    protected val popupController: ArticlePopupPresenter
    /**
     * Starts as kr_2.a(). updateCurrentArticle replaces it with the account manager's service for
     * the article's publication, which may be null.
     */
    protected var service: Service?

    init {
        service = kr_2.a()
        // The run block configures the new presenter and returns it. Its host is an
        // ArticleFlowCallbacks bound to this controller, and libraryItem is copied only when the
        // feed is a LibraryFeed.
        popupController = ArticlePopupPresenter(fragment.activity).run {
            service = kr_2.a()
            host = ArticleFlowCallbacks(this@ArticleFlowController)
            (translationService as? LibraryFeed)?.let {
                libraryItem = it.libraryItem
            }
            this
        }
    }

    /**
     * With no issue or no service, the preview is hidden through animateVisibility. Otherwise it
     * is made visible, but showPage runs only when the article has a page, so a page-less article
     * makes the preview visible without loading a new page.
     */
    protected fun showPagePreview(service: Service?, article: Article) {
        animatedPagePreview()?.apply {
            val issue = article.issue
            if (issue == null || service == null) {
                // Without an issue or a service there is no page to preview
                animateVisibility(View.GONE, 0, 1f, 0f)
            } else {
                visibility = View.VISIBLE
                article.page?.apply {
                    // The preview URL comes from the issue, the page number and the service that
                    // was passed in, not from the controller's own field.
                    val page = issue.buildPreviewUrl(number, service)
                    showPage(article, page, false, false)
                }
            }
        }
    }

    /** The details view accessor, as the language callback reads it. */
    val viewProvider: () -> ArticleDetailsView?
        get() = articleDetailsView

    /** The article the language was picked for becomes the current one; null keeps the current one. */
    fun setArticle(article: Article?) {
        article?.let { updateCurrentArticle(it) }
    }

    /** The popup's actions (share, bookmark, comments) for the article's tools row. */
    fun popupActions(): ArticlePopupPresenter = popupController

    /**
     * Order matters. currentArticle is set first, then the service is looked up by the
     * publication's serviceName, then the feed swaps in the article. openArticle reads service
     * right after this call.
     */
    protected fun updateCurrentArticle(article: Article) {
        this.currentArticle = article
        val publication = article.issue?.getPublication()
        // The publication is null when the article has no issue, and a null name is then passed to
        // findService as is.
        this.service = AppContext.getInstance().accountManager.findService(publication?.serviceName)
        translationService?.replaceArticle(article)
    }

    override fun onPopupAction(kind: Int, action: Int, view: View?, article: Article?) {
        articleDetailsView()
        popupController.openArticle(kind, action, view, article, false)
    }

    override fun navigateBack() {
        fragment.popBackStack(0, null)
    }

    override fun onArticleUpdated(article: Article) {
        // Only the article on screen, matched by key, triggers a refresh; updates for other
        // articles are ignored. The preview then uses the active service, not the article's
        // resolved one.
        if (currentArticle.getKey() == article.getKey()) {
            val publication = AppContext.getInstance().accountManager.getActiveService()
            showPagePreview(publication, article)
        }
    }

    override fun onModeChanged() {
        val articleDetailsView = articleDetailsView()
        // The flag is true only in TextView mode. A missing details view yields false.
        popupController.openInReader(currentArticle, null, articleDetailsView?.mode == ReadingSection.TextView)
    }

    /**
     * Pops the back stack exactly as navigateBack does.
     */
    override fun closeArticle() {
        fragment.popBackStack(0, null)
    }

    override fun refreshPopup(article: Article?) {
        // A null article does nothing, unlike onModeChanged, which always uses currentArticle.
        article?.let {
            val articleDetailsView = articleDetailsView()
            popupController.openInReader(it, null, articleDetailsView?.mode == ReadingSection.TextView)
        }
    }

    override fun onTranslationRequested() {
        showTranslationDialog(this.currentArticle)
    }

    protected fun openArticle(article: Article) {
        // Must come first so that the tools block, the details view and the preview all get the
        // service resolved for this article.
        updateCurrentArticle(article)
        articleToolsBlock()?.bind(article, true,
                ArticleToolsListener(article, this@ArticleFlowController))
        articleDetailsView()?.apply {
            setListener(this@ArticleFlowController)
            // Passes the view's own current mode back in, so the reading section survives a
            // reopen.
            showArticle(article, service, null, null, mode, null)
        }
        showPagePreview(service, article)
    }

    /**
     * A missing service, or one that ArticleAccess.canAccess rejects, leads to sign-in. Otherwise
     * a non-null article goes either to the SyncManager dialog or to a direct request, chosen by
     * the showAccessDialog setting. A null article with a usable service does nothing.
     */
    protected fun requestAccess(article: Article?) {
        val service = kr_2.a()
        if (service == null || !ArticleAccess.canAccess(service)) {
            articleDetailsView()?.apply {
                // Sign-in is shown only while the details view exists, and it uses that view's
                // context.
                AppContext.getInstance().navigationController.showSignIn(context)
            }
        } else article?.let {
            if (AppContext.getInstance().appConfiguration.accessSettings.showAccessDialog) {
                articleDetailsView()?.apply {
                    // Because apply is inline, a null context returns from requestAccess entirely,
                    // and no dialog is shown.
                    val context = context ?: return
                    SyncManager(context, service, null, it.accessOptions, it).show()
                }
            } else {
                // The lambda posts an ArticleUpdatedEvent for the article. Results are observed on
                // the main thread, and success does nothing more. On error the same event is
                // posted again, so onArticleUpdated still refreshes the preview.
                ArticleAccess.requestAccess(service, it) { EventBus.instance.post(ArticleUpdatedEvent(it)) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, { _ ->
                            EventBus.instance.post(ArticleUpdatedEvent(it))
                            // The network-error toast is skipped if the details view is gone by
                            // the time the error arrives.
                            articleDetailsView()?.let { view ->
                                Toast.makeText(view.context, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                            }
                        })
            }
        }
    }

    /**
     * Does nothing for a null article or one without an issue. The issue opens with the article id
     * and the page number, which is 0 when the article has no page, and allContent, sample and
     * showFirstArticle are set.
     */
    fun showNewspaperInfo(article: Article?) {
        article?.let {
            it.issue?.let { issue ->
                val info = NewspaperInfo.create(issue.getNewspaperId(), issue.getIssueKey()).apply {
                    articleId = it.articleId
                    pageNumber = it.page?.number ?: 0
                }
                IssueLoader.OpenOptions(info).apply {
                    allContent = true
                    sample = true
                    showFirstArticle = true
                }.let {
                    MyLibraryOpener.openOrDownload(fragment.activityAsBase, it, null)
                }
            }
        }
    }

    /**
     * Needs the details view, an article and its language, or nothing is shown. A "show original"
     * model is built only when the view has a translatedLanguageIso that differs from the
     * article's language. Otherwise the model stays null.
     */
    fun showTranslationDialog(article: Article?) {
        articleDetailsView()?.let {
            if (article != null && article.language != null) {
                val context = it.context
                var translatedLanguageModel: Translations.Translation? = null
                val targetLanguage = article.language
                if (it.translatedLanguageIso != null && it.translatedLanguageIso != targetLanguage) {
                    val translatedLanguage = Locale(targetLanguage).displayName
                    val show_original = context.getString(R.string.show_original)
                    // For example, with article language "de" in an English default locale,
                    // Locale("de").displayName gives "German", so the title reads German followed
                    // by the show_original text in parentheses.
                    val title = "$translatedLanguage " + String.format("(%s)", show_original)

                    translatedLanguageModel = Translations.Translation(targetLanguage, title, emptyArray())
                }

                val info = TranslationInfoDialog(context, translatedLanguageModel).apply {
                    style = R.style.Theme_Pressreader_Info_Dialog_Alert
                    this.article = article
                    this.mode = it.mode
                    this.libraryItem = article.issue?.getPublication()
                    // The callback gets the same model, which is null when no other translation is
                    // active, plus the article's language and the context.
                    this.callback = ArticleDownloadCallback(this@ArticleFlowController, article, translatedLanguageModel, targetLanguage, context)
                }
                info.show()
            }
        }
    }
}
