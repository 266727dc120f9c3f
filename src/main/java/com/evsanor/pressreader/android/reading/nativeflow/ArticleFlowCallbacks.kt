/*
 * Connects an ArticlePopupPresenter's host callbacks to an ArticleFlowController. The reading
 * section and shared object are read from the controller. A view click opens the translation
 * dialog, and a like opens the newspaper info. An error makes the details view show its currently
 * bound article again, with all of its bound values.
 */
package com.evsanor.pressreader.android.reading.nativeflow

import android.view.View
import com.google.android.gms.internal.ads.pa_2
import model.Article
import app.reading.actions.ReadingSection

class ArticleFlowCallbacks(private val controller: ArticleFlowController) : ArticlePopupPresenter.ArticlePopupHost {
    override fun getPopupCallbacks(): ReadingSection {
        // Falls back to ReadingSection.None when the details view is gone.
        return controller.articleDetailsView()?.mode ?: ReadingSection.None
    }

    override fun getSharedObject(): Any? {
        // The controller's feed wins, and currentArticle is used only when that feed is null.
        // Because currentArticle is lateinit, reading it before an article was opened throws.
        return controller.translationService ?: controller.currentArticle
    }

    override fun onArticleShared(article: Article?) {}

    override fun onArticleViewClick(view: View?, article: Article?) {
        controller.showTranslationDialog(article)
    }

    override fun onError(s: String?) {
        controller.articleDetailsView()?.apply {
            showArticle(boundArticle, boundService, boundOptions, boundPayload, boundMode, boundState)
        }
    }

    override fun onArticleLiked(article: Article?) {
        controller.showNewspaperInfo(article)
    }

    override fun onAdLoaded(ad: pa_2?) {

    }
}
