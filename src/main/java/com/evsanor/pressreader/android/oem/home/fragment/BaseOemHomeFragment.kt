package com.evsanor.pressreader.android.oem.home.fragment

import android.util.TypedValue
import android.widget.TextView
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import app.hub.feed.HomeViewModel
import app.hub.feed.PublicationsHubViewModel
import app.login.LoginTracker
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.hola.ipad.stdviewer.R
import io.reactivex.disposables.CompositeDisposable
import wp.AdvertisementViewBuilder

/**
 * Base of the OEM home screens: the publications hub (its view model, made by viewModelFactory),
 * the app's configuration, the subscriptions that live as long as the screen, and the collapsing
 * toolbar whose title shrinks as the app bar scrolls away.
 * The argument "other_issues" opens the screen on another issue's hub (a back arrow, a title).
 */
abstract class BaseOemHomeFragment : BaseFragment() {

    /** Given by the component before onAttach; the container's configuration otherwise. */
    lateinit var appConfiguration: AppConfiguration

    /** Makes the hub view model; set from the component in onAttach. */
    var viewModelFactory: ViewModelProvider.Factory? = null

    /** Makes the screen's banner views; set from the component in onAttach. */
    lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    private var ads: LoginTracker? = null

    /** The ad units of the server's configuration (the container's, unless the component gave one). */
    var adsRepository: LoginTracker
        get() = ads ?: AppContainer.getInstance().loginTracker
        set(value) {
            ads = value
        }

    /** Disposed in onDestroy. */
    val disposables = CompositeDisposable()

    /** disposables, as the RSS tabs home names them. */
    val compositeDisposable: CompositeDisposable
        get() = disposables

    /** The ad units (adsRepository), as the RSS tabs home names them. */
    var adManager: LoginTracker
        get() = adsRepository
        set(value) {
            adsRepository = value
        }

    var isTablet = false
    var titleSmallFont = 0f
    var titleLargeFont = 0f

    /** titleSmallFont and titleLargeFont, as the RSS tabs home names them. */
    var publicationsTitleSmallFont: Float
        get() = titleSmallFont
        set(value) {
            titleSmallFont = value
        }
    var publicationsTitleLargeFont: Float
        get() = titleLargeFont
        set(value) {
            titleLargeFont = value
        }
    var onboardingContainer: View? = null

    /** Shows the hub's loading and its errors (with a retry button); null without a view. */
    var loadingStatusView: LoadingStatusView? = null

    val isOtherIssues: Boolean
        get() = arguments?.getBoolean("other_issues", false) == true

    /** isOtherIssues, in the call form the RSS tabs home writes. */
    @JvmName("otherIssues")
    fun isOtherIssues(): Boolean = isOtherIssues

    /** The RSS tabs home's view model (its tabs), made by viewModelFactory. */
    val viewModel: HomeViewModel
        get() {
            val factory = viewModelFactory
            val provider = if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this)
            return provider[HomeViewModel::class.java]
        }

    fun config(): AppConfiguration =
        if (::appConfiguration.isInitialized) appConfiguration else AppContainer.getInstance().appConfiguration

    /** The hub's view model, shared by the screen's views (the factory must be set). */
    fun hubViewModel(): PublicationsHubViewModel {
        val factory = viewModelFactory
        val provider = if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this)
        return provider[PublicationsHubViewModel::class.java]
    }

    /** Makes the hub's view model for the new view and starts observing it (observeViewModel). */
    fun initViewModel() {
        hubViewModel()
        observeViewModel()
    }

    /** Loads the hub again (the publications, their latest issues and the RSS feed), not from its cache. */
    fun refresh() {
        hubViewModel().cacheLoader.clear()
        hubViewModel().refresh()
    }

    /**
     * The app bar moved by verticalOffset (0 expanded, negative while it collapses): the toolbar
     * title goes from the large to the small font over the first range pixels of the collapse.
     */
    fun onAppBarOffsetChanged(verticalOffset: Int, range: Float) {
        val title = view?.findViewById<TextView>(R.id.toolbar_title) ?: return
        if (titleLargeFont <= 0f || titleSmallFont <= 0f) return
        val fraction = if (range > 0f) (-verticalOffset / range).coerceIn(0f, 1f) else 1f
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleLargeFont + (titleSmallFont - titleLargeFont) * fraction)
    }

    /** Starts observing the hub view model; called once the view exists. */
    abstract fun observeViewModel()

    /** observeViewModel, as the RSS tabs home calls it once its view exists. */
    fun setupObservers() = observeViewModel()

    /** Shows the home's page menu; screens without one show nothing. */
    open fun showPageDialog() {}

    /** The menu of an article of the home's rows (the RSS tabs home's pages have their own). */
    open fun showArticleMenu(view: View, article: model.Article) {}

    /** The section feed of an article of the home's rows (the RSS tabs home's pages have their own). */
    open fun onSectionSelected(article: model.Article) {}

    abstract fun onSectionSelected(section: HomeFeedSection)

    abstract fun onNewspaperSelected(newspaperInfo: NewspaperInfo)

    /** The hub started or finished loading. */
    abstract fun onRefreshingChanged(isRefreshing: Boolean)
}
