package injection

import androidx.lifecycle.ViewModel
import app.di2.AppContainer
import app.di2.ViewModelFactory
import com.evsanor.pressreader.android.flow.articles.ArticleFlowController
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import javax.inject.Provider

/**
 * The component of the article pager: sets the services ArticleFragment has marked for
 * injection (its view model factory, the ad network and ad units, the analytics). One is built
 * for the process, on first use, from the app's container.
 */
interface ArticlesComponent {

    fun inject(fragment: ArticleFragment)

    /** Built by hand, in the form of the app's other component factories. */
    class ArticlesComponentImpl(private val container: AppContainer) : ArticlesComponent {
        private val flowControllerProvider: Provider<ViewModel> = Provider { ArticleFlowController() }

        override fun inject(fragment: ArticleFragment) {
            fragment.viewModelProvider = ViewModelFactory(mapOf(ArticleFlowController::class.java to flowControllerProvider))
            container.adFrameworkProvider?.let { fragment.advertisementFramework = it.get() }
            fragment.adsRepository = container.loginTracker
            container.getAnalyticsTracker()?.let { fragment.analyticsTracker = it }
        }
    }

    companion object {
        val component: ArticlesComponent by lazy { ArticlesComponentImpl(AppContainer.getInstance()) }
    }
}
