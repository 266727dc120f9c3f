package searchresults

import android.view.View
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import model.Article
import timber.log.Timber

/**
 * The search's Articles page as the host of its article popups: they read as search results, a tap on
 * the popup's article view opens the article; the page has no shared object, likes or ads of its own.
 */
class NativeFlowHost(private val view: SearchResultsArticlesView) : ArticlePopupPresenter.ArticlePopupHost {

    override fun onArticleShared(article: Article) {}

    override fun onError(error: String) {
        Timber.w(error)
    }

    override fun onArticleLiked(article: Article) {}

    override fun getPopupCallbacks(): ReadingSection = ReadingSection.Search

    override fun getSharedObject(): Any? = null

    override fun onArticleViewClick(v: View, article: Article) = view.showArticleView(v, article)

    override fun onAdLoaded(nativeAd: com.google.android.gms.internal.ads.pa_2?) {}
}
