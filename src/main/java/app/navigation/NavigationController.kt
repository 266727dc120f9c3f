package app.navigation

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import android.app.Activity
import sh.share
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.fragments.FragmentFactory
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.navigation.NavigationActivity

/**
 * Opens the app's screens in a router fragment and keeps the navigation bar's selected tab in
 * step with the screen opened. The screens come from the fragment factory.
 */
open class NavigationController(@JvmField val fragmentFactory: FragmentFactory) {

    init {
        // The graph makes one controller for the process; screens built before they are attached
        // find it here.
        shared = this
    }

    /**
     * The reader's intent for an issue of the library: the reader activity (NewspaperView) finds
     * the issue by its library id, the "issue_id" extra.
     */
    fun createReaderIntent(item: app.dialogs.IssueDescriptor): Intent =
        Intent()
            .setClassName(com.hola.ipad.stdviewer.R::class.java.name.substringBeforeLast('.'), "com.evsanor.pressreader.android.NewspaperView")
            .putExtra("issue_id", item.getIssueId())

    /** The intent a download notification opens: the reader on the downloaded issue. */
    fun createIssueIntent(item: app.dialogs.IssueDescriptor): Intent = createReaderIntent(item)

    /** The books' borrowing results (app.events.BookEvent) as the bus carries them from now on. */
    val borrowingResult: io.reactivex.Flowable<app.events.BookEvent>
        get() = bus.EventBus.instance.listen(app.events.BookEvent::class.java)

    /** The arguments that name an issue (createIssueBundle), its date in the issues' form (yyyyMMdd). */
    fun createBundle(title: String?, cid: String?, date: java.util.Date?, fromReader: Boolean, serviceName: String?): Bundle =
        createIssueBundle(title, cid, date?.let { java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(it) }, fromReader, serviceName)

    /** Asks the user for the account's details after a sign-in that gave none: the user info screen in the router. */
    open fun requestUserInfo(router: RouterFragment?) = openScreen(router, SCREEN_USER_INFO)

    /** Each tab's screen replaces what the router was showing: its back stack is cleared first. */
    protected fun openTab(router: RouterFragment?, tab: NavigationTabs.TabType, fragment: Fragment) {
        if (router == null) return
        router.clearBackStack()
        router.showFragment(fragment, tagFor(fragment))
        setCurrentTab(router, tab)
    }

    open fun openHome(router: RouterFragment?) = openTab(router, NavigationTabs.TabType.HOME, fragmentFactory.createHomeFragment())

    open fun openCatalog(router: RouterFragment?) = openTab(router, NavigationTabs.TabType.LOCAL_STORE, fragmentFactory.createCatalogFragment())

    /** The catalog with its arguments (a deep link's one-shot ones). */
    open fun openCatalog(router: RouterFragment?, args: Bundle?) =
        openTab(router, NavigationTabs.TabType.LOCAL_STORE, fragmentFactory.createCatalogFragment().apply { arguments = args })

    open fun openLocalStore(router: RouterFragment?) = openCatalog(router)

    /** The navigation's start: its home tab. */
    open fun open(router: RouterFragment?) = openHome(router)

    open fun openMyLibrary(router: RouterFragment?) = openTab(router, NavigationTabs.TabType.MY_LIBRARY, fragmentFactory.createMyLibraryFragment())

    open fun openMore(router: RouterFragment?) = openTab(router, NavigationTabs.TabType.MORE, fragmentFactory.createMoreFragment())

    /** The hotspot map, centred on the given hotspot when there is one. */
    open fun openCyveVan(router: RouterFragment?, hotspotId: String?) =
        openTab(router, NavigationTabs.TabType.HOTSPOT_MAP, fragmentFactory.createHotspotMapFragment(hotspotId))

    open fun openSettings(router: RouterFragment?) {
        router?.showFragment(fragmentFactory.createSettingsFragment())
    }

    /** The settings' "Translate automatically" row: the auto-translate settings over the settings. */
    open fun openAutoTranslateSettings(router: RouterFragment?) {
        router?.showFragment(fragmentFactory.createAutoTranslateSettingsFragment())
    }

    /** openUrl, as the More screen's account row names it. */
    open fun openLink(context: Context?, url: String?) = openUrl(context, url)

    /** Opens the url outside the app (in a new task from a context that is no activity); nothing happens without a context or a url. */
    open fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The application context the intents are made in; the app's controllers (Navigation) have one. */
    open val appContext: Context?
        get() = null

    /** An intent that opens the app's main screen (its launcher activity), as notifications use it. */
    open fun createIntent(): Intent {
        val context = checkNotNull(appContext) { "This navigation controller has no context" }
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
    }

    open fun createMainIntent(): Intent = createIntent()

    /** The web login page of the account, outside the app. */
    open fun openWebLogin(activity: Activity?, url: String?) = openUrl(activity, url)

    /** The More tab's start page in its router: Settings, or About when OEM mode turns settings off. */
    open fun showStartPage(router: RouterFragment?) {
        val config = app.di4.AppGraph.get().getAppConfiguration()
        router?.showFragment(if (config.oem.enabled && !config.features.settingsEnabled) fragmentFactory.createAboutFragment()
            else fragmentFactory.createSettingsFragment())
    }

    /** Brings the app's main screen (its launcher activity) back on top of the task. */
    open fun showMainScreen(context: Context?) {
        if (context == null) return
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** shouldHideSearch under the name the category screen calls. */
    fun isSearchHidden(context: Context?, router: RouterFragment?): Boolean = shouldHideSearch(context, router)

    /** The toolbar's search is only offered on the screens of the host's main router. */
    open fun shouldHideSearch(context: Context?, router: RouterFragment?): Boolean =
        router == null || router !== findRouter(context)

    /** Routed screens are tagged with their class name. */
    fun tagFor(fragment: Fragment): String = fragment.javaClass.name

    /** Marks the tab as selected in the bar of the activity the fragment is in. */
    fun setCurrentTab(fragment: Fragment, tab: NavigationTabs.TabType) {
        (fragment.activity as? NavigationActivity)?.selectTab(tab)
    }

    fun selectTab(fragment: Fragment, tab: NavigationTabs.TabType) = setCurrentTab(fragment, tab)

    /** The sign-in screen, on top of the router's screens. */
    open fun openAuthorization(router: RouterFragment?, args: Bundle?) {
        router?.push(fragmentFactory.createAuthorizationFragment(args))
    }

    /** The main screen's router (the launcher activity sets it): screens opened with no router of their own go there. */
    @JvmField
    var mainRouter: RouterFragment? = null

    /** Where a book that no account can open yet leads (OpenBookAction): the sign-in screen. */
    open fun navigate() = openAuthorization(mainRouter, null)

    /** The sign-in screen in the given router (a dialog's "sign in" choice). */
    open fun navigate(router: RouterFragment?) = openAuthorization(router, null)

    /** The sign-in screen in the activity's main router (an order dialog's retry). */
    open fun navigate(activity: Activity) = navigate(findRouter(activity))

    /** The system share sheet for the article the activity's reader shows (its top article screen), with its headline and address. */
    open fun share(activity: Activity) {
        val screen = ActivityUtil.getRouterFragment(activity)?.topFragment as? com.evsanor.pressreader.android.flow.articles.ArticleFragment ?: return
        val article = screen.getPagerState().getCurrentArticle() ?: return
        val service = screen.getViewModel().service ?: return
        services.ServiceLocatorInstance.service.shareHelper.share(activity, service, article)
    }

    /** A dialog's sign-in button (RouterDialogClickListener): the sign-in route with its arguments. */
    open fun openRoute(router: RouterFragment?, args: Bundle?) = openAuthorization(router, args)

    /** The reader's intent for an issue of the library (createReaderIntent). */
    fun buildReaderIntent(item: app.dialogs.IssueDescriptor): Intent = createReaderIntent(item)

    /** The reader's intent for a library item, as the library's cells name it. */
    fun getIntent(item: app.library.MyLibraryItem): Intent = createReaderIntent(item)

    /** A library book's details (args: "book_id"). */
    open fun navigateToBook(router: RouterFragment?, args: Bundle) = openBookDetails(router, args)

    /** An issue of a date (yyyyMMdd) from a library cell, at a page (-1: the first). */
    open fun navigateToIssue(router: RouterFragment, cid: String?, serviceName: String?, date: String?, page: Int) =
        openIssueInFragment(router, cid, serviceName, date, page)

    /** Shows fragment over the screens of the host in front, under tag. */
    open fun openFragment(fragment: Fragment, tag: String) {
        currentHost?.get()?.mainRouter?.push(fragment, null, tag)
    }

    /** The text view's "show catalog": the router's screens give way to the catalog tab. */
    open fun clear(router: RouterFragment?) = openCatalog(router)

    /**
     * Sign-in as the account screens ask for it; the two flags choose among sign-in variants the
     * app once had, and this build has one sign-in screen.
     */
    open fun showSignIn(router: RouterFragment?, asDialog: Boolean, forResult: Boolean, args: Bundle?) =
        openAuthorization(router, args)

    /** The custom profile of an issue; the request code is kept in the arguments for the answer. */
    open fun openCustomProfile(router: RouterFragment?, bundle: Bundle, requestCode: Int) {
        if (router == null) return
        bundle.putInt(KEY_REQUEST_CODE, requestCode)
        router.push(fragmentFactory.createCustomProfileFragment(bundle))
    }

    /** An article's screen over the activity's main router. */
    open fun openArticle(activity: Activity, article: Any?, articleState: Any?, fromReader: Boolean, section: Any?) {
        val router = ActivityUtil.getRouterFragment(activity) ?: return
        router.push(fragmentFactory.createArticleFragment(article, articleState))
    }

    /**
     * A title's issue the library does not hold, from the text view (its cid and its date,
     * yyyy-MM-dd, or null for the latest), over the activity's main router; page -1 names none.
     */
    open fun openArticle(activity: Activity, cid: String?, issueId: String?, date: String?, page: Int) =
        openNewspaper(ActivityUtil.getRouterFragment(activity), cid, issueId, date, false, page, null, false, false, false)

    /** An article's screen in the given router. */
    open fun openArticle(router: RouterFragment?, article: Any?, articleState: Any?, section: Any?, fromReader: Boolean) {
        router?.push(fragmentFactory.createArticleFragment(article, articleState))
    }

    /** Web pages open outside the app (as openUrl). */
    open fun openWebView(activity: Activity, url: String) = openUrl(activity, url)

    /** Opens the named screen (made by the fragment factory) with its arguments on top of the router's screens. */
    open fun openScreen(router: RouterFragment?, screen: String, args: Bundle? = null) {
        router?.push(fragmentFactory.createScreen(screen, args), null, screen)
    }

    /** The service the screens are opened for: the signed-in one (the graph sets the provider). */
    @JvmField
    var serviceProvider: javax.inject.Provider<com.evsanor.pressreader.android.core.Service?> =
        javax.inject.Provider { null }

    fun getTag(fragment: Fragment): String? = tagFor(fragment)

    open fun openAuthorization(router: RouterFragment?, args: Bundle?, requestCode: Int) =
        openScreen(router, SCREEN_SIGN_IN, withRequestCode(args, requestCode))

    open fun openRegistration(router: RouterFragment?, args: Bundle?, requestCode: Int) =
        openScreen(router, SCREEN_REGISTRATION, withRequestCode(args, requestCode))

    /** Sign-in for an anonymous reader (starting a trial, or a screen that needs an account). */
    open fun navigateTo(router: RouterFragment?, args: Bundle?, fromTrial: Boolean) =
        openAuthorization(router, args)

    /** Sign-in, as the campaign screen's error dialog offers it. */
    open fun openLogin(router: RouterFragment?, args: Bundle?, fromTrial: Boolean) = openAuthorization(router, args)

    /** The hotspot map, as the campaign screen offers it once its issues are claimed (an empty id: none chosen). */
    open fun navigateTo(router: RouterFragment?, hotspotId: String?) = openCyveVan(router, hotspotId?.ifEmpty { null })

    /** The hotspot map, as the order's hotspot dialog offers it ("see map"; an empty id: none chosen). */
    open fun show(router: RouterFragment?, hotspotId: String) = navigateTo(router, hotspotId)

    /**
     * Registration, as the sign-in screen opens it for an email sign-up: the sign-in screen closes
     * right after asking, so registration opens once it has gone (over the screen below it).
     */
    open fun openSignUp(router: RouterFragment?, args: Bundle?, requestCode: Int) {
        router?.view?.post { openRegistration(router, args, requestCode) }
    }

    /** A sign-in manager whose prompts show over the activity. */
    open fun createAuthorizationManager(activity: Activity): app.authorization.AuthorizationManager =
        app.authorization.AuthorizationManager(activity, false)

    /**
     * Sign-in ended with an account (its service is the current one now): the sign-in screen
     * closes and the screen that opened it shows again.
     */
    open fun onAuthorized(router: RouterFragment?, fragment: Fragment) {
        val screen = fragment as? com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment<*>
        if (screen != null) screen.finish() else router?.goBack()
    }

    /** The payment options, as a screen closing for them asks. */
    open fun openPayment(router: RouterFragment?) = openScreen(router, SCREEN_PAYMENT_OPTIONS)

    /** The reader's bookmarks. */
    open fun openBookmarks(router: RouterFragment?) = openScreen(router, SCREEN_BOOKMARKS)

    /** A book's details; the arguments name it ("book_id"). */
    open fun openBookDetails(router: RouterFragment?, args: Bundle) = openScreen(router, SCREEN_BOOK_DETAILS, args)

    /** openBookDetails in the main router of the activity (a search result's book cell). */
    fun openBookDetails(activity: android.app.Activity?, args: Bundle) = openBookDetails(ActivityUtil.getRouterFragment(activity), args)

    /** The payment options with the given arguments. */
    open fun openFragment(router: RouterFragment?, args: Bundle) = openScreen(router, SCREEN_PAYMENT_OPTIONS, args)

    /** The subscription offer, over the activity's main router. */
    open fun openFromActivity(activity: Activity?) =
        openScreen(ActivityUtil.getRouterFragment(activity), SCREEN_SUBSCRIPTION_OFFER)

    open fun showChannels(router: RouterFragment?, args: Bundle?) = openScreen(router, SCREEN_CHANNELS, args)

    /** Onboarding: the publications to follow (DESTINATION_SCREEN_KEY, MODE_KEY). */
    open fun showOnboarding(router: RouterFragment?, args: Bundle?) = openScreen(router, SCREEN_ONBOARDING, args)

    open fun showCollections(router: RouterFragment?, args: Bundle?) = openScreen(router, SCREEN_COLLECTIONS, args)

    /** A dialog screen over the router (the home's page menu). */
    open fun show(router: RouterFragment?, args: Bundle?) = showDialog(router, args)

    /** The collection screen on one collection (of the cid's collections, the profile's articles). */
    open fun openCollection(router: RouterFragment?, cid: String?, collection: com.evsanor.pressreader.android.reading.nativeflow.model.Collection, profileId: String) =
        showCollections(router, Bundle().apply {
            putParcelable("COLLECTION", collection)
            putString("CID", cid)
            putString("COLLECTION_PROFILE_ID", profileId)
        })

    /**
     * Lets the reader pick one of the collections of args ("COLLECTIONS") on the collections picker
     * (CollectionsFragment); the choice comes back as the router's "collections" result
     * (SELECTED_COLLECTION, its profile and cid).
     */
    open fun openCollectionsPicker(router: RouterFragment?, args: Bundle) {
        if (!args.containsKey("COLLECTIONS")) return
        router?.push(com.evsanor.pressreader.android.oem.collections.view.CollectionsFragment().apply { arguments = args })
    }

    /** The catalog tab (the filter is the catalog's own). */
    open fun showCatalog(router: RouterFragment?, filter: Any?) = openCatalog(router)

    /** The payment options (an article's purchase that needs a payment). */
    open fun showPaymentOptions(router: RouterFragment?, subscriptionsOnly: Boolean, fromReader: Boolean, args: Bundle?) =
        openScreen(router, SCREEN_PAYMENT_OPTIONS, args)

    /** An article of a feed (the feed the pager goes through). */
    open fun openArticle(router: RouterFragment?, articleState: Any?, article: Any?, feed: Any?) {
        router?.push(fragmentFactory.createArticleFragment(article, articleState, feed))
    }

    /** The screens the tab bar shows as selected. */
    enum class Screen(val tab: NavigationTabs.TabType) {
        HOME(NavigationTabs.TabType.HOME)
    }

    /** Marks the screen's tab as selected while the fragment shows. */
    fun setCurrentScreen(fragment: Fragment, screen: Screen) = setCurrentTab(fragment, screen.tab)

    /** The home's edit button: the publications screen over the default filter (all titles, as the hub's search field opens it). */
    open fun showPublications(router: RouterFragment?) =
        openCatalog(router, NewspaperFilterFactory.createDefault(), false)

    open fun openPublications(router: RouterFragment?, args: Bundle?) = openScreen(router, SCREEN_PUBLICATIONS, args)

    /**
     * The publications of a filter (the list's "filter" argument); isFilterChanged: the user narrowed
     * it (a query or picked items), haveIssues: the list shows the titles' latest issues.
     */
    open fun openPublications(router: RouterFragment?, filter: NewspaperFilter, isFilterChanged: Boolean, haveIssues: Boolean) =
        openScreen(router, SCREEN_PUBLICATIONS, Bundle().apply {
            putParcelable("filter", filter)
            putBoolean("filterChanged", isFilterChanged)
            putBoolean("haveIssues", haveIssues)
        })

    /** The books of a filter (a books category picked in the catalog). */
    open fun openBooks(router: RouterFragment?, filter: NewspaperFilter, isFilterChanged: Boolean) =
        openScreen(router, SCREEN_BOOKS, Bundle().apply {
            putParcelable("filter", filter)
            putBoolean("filterChanged", isFilterChanged)
        })

    /** The publications of a filter under its title; haveIssues: the filter is not narrowed. */
    open fun openFilter(router: RouterFragment?, filter: NewspaperFilter, haveIssues: Boolean, title: String) =
        openPublications(router, filter.clone().apply { if (title.isNotEmpty()) applyTitle(title) }, !haveIssues, haveIssues)

    open fun showProductOffer(router: RouterFragment?, args: Bundle?) = openScreen(router, SCREEN_SUBSCRIPTION_OFFER, args)

    open fun showNotificationPermission(router: RouterFragment?) = openScreen(router, SCREEN_NOTIFICATION_PERMISSION)

    open fun showLocationPermission(router: RouterFragment?) = openScreen(router, SCREEN_LOCATION_PERMISSION)

    /** The catalog's publications for a filter, from the hub's search field. */
    open fun openCatalog(router: RouterFragment?, filter: NewspaperFilter, isFilterChanged: Boolean) =
        openPublications(router, filter, isFilterChanged, !isFilterChanged)

    /** The details of a publication (its issues, favourite, order) of a service (its id) on a date (yyyy-MM-dd). */
    open fun showOrder(router: RouterFragment?, cid: String, serviceId: Long?, issueDate: String?, requestCode: Int) =
        openScreen(router, SCREEN_ORDER, withRequestCode(Bundle().apply {
            putString("cid", cid)
            serviceId?.let { putLong("service_id", it) }
            putString("issue_date", issueDate)
        }, requestCode))

    open fun showDialog(router: RouterFragment?, args: Bundle?) = openScreen(router?.getDialogRouter(), SCREEN_DIALOG, args)

    /** The issues of a publication (latest first) on the given date. */
    open fun showIssue(router: RouterFragment?, cid: String?, date: java.util.Date?) =
        openScreen(router, SCREEN_ISSUE, Bundle().apply {
            putString("issue_cid", cid)
            putString("issue_date", date?.let { java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(it) })
            putString("new_order_cid", cid)
            putString("new_order_date", orderDate(cid, date?.let { java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(it) }))
        })

    /** A publication's issue as the home and library screens open it. */
    open fun openNewspaper(
        router: RouterFragment?, cid: String?, issueId: String?, date: String?, fromLibrary: Boolean, page: Int,
        title: String?, openReader: Boolean, buy: Boolean, preview: Boolean
    ) = openScreen(router, SCREEN_ISSUE, Bundle().apply {
        putString("issue_cid", cid)
        putString("issue_id", issueId)
        putString("issue_date", date)
        putBoolean("issue_from_library", fromLibrary)
        putInt("issue_page", page)
        putString("issue_title", title)
        putBoolean("issue_open_reader", openReader)
        putBoolean("issue_buy", buy)
        putBoolean("issue_preview", preview)
        putString("new_order_cid", cid)
        putString("new_order_date", orderDate(cid, date))
    })

    /** A search result's issue (its cid, the date yyyyMMdd) over the activity's main router, at its first page. */
    open fun openIssue(activity: FragmentActivity?, cid: String?, issueId: String?, date: String?, requestCode: Int) =
        openNewspaper(ActivityUtil.getRouterFragment(activity), cid, issueId, date, false, -1, null, false, false, false)

    /** A catalog cell's issue of a date (yyyyMMdd) in the router, at a page (-1: the first); the issue screen takes the current service. */
    open fun openIssueInFragment(router: RouterFragment?, cid: String?, serviceName: String?, date: String?, page: Int) =
        openNewspaper(router, cid, null, date, false, page, null, false, false, false)

    /** The order screen's date (yyyyMMdd): the one given, else the catalog's latest issue of the publication. */
    private fun orderDate(cid: String?, date: String?): String? = date
        ?: app.di2.AppContainer.getInstance().getCacheManager().findIssue(null, cid)?.issueDate
            ?.let { java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(it) }

    /** The purchase page of an issue (the web viewer's purchase and buy links). */
    open fun showPage(router: RouterFragment, cid: String?, locationGrid: Any?, date: Any?, buy: Boolean, flowId: Int) =
        openScreen(router, SCREEN_PAYMENT_OPTIONS, Bundle().apply {
            putString("issue_cid", cid)
            putString("issue_date", date?.let { if (it is java.util.Date) it.time.toString() else it.toString() })
            putBoolean("issue_buy", buy)
            putInt("flow_id", flowId)
        })

    open fun openWebPage(dialogRouter: RouterFragment?, arguments: Bundle) = openScreen(dialogRouter, SCREEN_WEB_PAGE, arguments)

    /** The radio over the reader: the issue's articles read aloud (its cid, the date yyyyMMdd, as RadioFragment reads them). */
    open fun openRadio(router: RouterFragment?, cid: String?, date: java.util.Date?) =
        openScreen(router, SCREEN_RADIO, Bundle().apply {
            putString("issue_cid", cid)
            putString("issue_date", date?.let { java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(it) })
        })

    /** The toolbar's search button: the search screen over the router's screens. */
    open fun openRouterFragment(router: RouterFragment?) = openSearchResults(router, false, false, null)

    /**
     * The search screen over the router's screens (in place of the top one with replace); opened
     * from the downloaded issues it searches the library too, and it starts with initialQuery typed.
     */
    open fun openSearchResults(router: RouterFragment?, openedFromDownloaded: Boolean, replace: Boolean, initialQuery: String?) {
        val screen = fragmentFactory.createSearchFragment(Bundle().apply {
            putBoolean("opened_from_downloaded", openedFromDownloaded)
            putString("initial_query", initialQuery)
        })
        if (replace) router?.replaceTop(screen) else router?.push(screen)
    }

    /** The issues of a purchase answer, in the activity's main router or the given one. */
    open fun showIssues(activity: Activity?, response: Any?) =
        showIssuesInFragment(ActivityUtil.getRouterFragment(activity), response, false)

    open fun showIssuesInFragment(router: RouterFragment?, response: Any?, replace: Boolean) {
        val screen = fragmentFactory.createArticleFragment(response, null)
        if (replace) router?.replaceTop(screen) else router?.push(screen)
    }

    /** The issue of an article's GetIssues answer, in the context's activity (IssuesResponseHandler). */
    open fun showIssue(context: Context?, response: Any?) = showIssues(ActivityUtil.getActivity(context), response)

    /** The same answer in the given router, when the issue could not be shown in the activity. */
    open fun openIssue(router: RouterFragment?, response: Any?, replace: Boolean) =
        showIssuesInFragment(router, response, replace)

    /** Sign-in over the given router (a prompt's "sign in"). */
    open fun showSignInFor(router: RouterFragment?) = openAuthorization(router, null)

    /** Sign-in over the router of the screen the context shows. */
    open fun showSignIn(context: Context?) = showSignInFor(getRouterFragment(context))

    /** The issues of a purchase answer in the screen host's dialog router. */
    open fun showIssuesDialog(router: RouterFragment?, response: Any?, replace: Boolean) =
        showIssuesInFragment(router, response, replace)

    /** Opens the screen a route (createIssueRoute) names, its answer coming back with the request code. */
    open fun showFragment(router: RouterFragment?, route: Bundle, requestCode: Int) =
        openScreen(router, SCREEN_ISSUE, withRequestCode(route, requestCode))

    open fun openArticle(
        router: RouterFragment?, choice: Any?, section: Any?, textMode: Boolean, fromFeed: Boolean,
        article: Any?, flowState: Any?, feed: Any?
    ) { router?.push(fragmentFactory.createArticleFragment(article, flowState, feed, section, choice)) }

    open fun openArticleDetails(router: RouterFragment?, article: Any?) { router?.push(fragmentFactory.createArticleFragment(article, null)) }

    open fun openArticleDetails(router: RouterFragment?, state: Any?, article: Any?, feed: Any?) {
        router?.push(fragmentFactory.createArticleFragment(article, state))
    }

    open fun open(router: RouterFragment?, article: Any?) = openArticleDetails(router, article)

    /** An article in its native (text) view, from the search's results. */
    open fun openNativeArticle(router: RouterFragment?, article: Any?) = openArticleDetails(router, article)

    /** An article's menu (its actions) from a result list, as a dialog over the router. */
    open fun openArticleMenu(router: RouterFragment?, article: Any?) = showMenu(router, false, false, article)

    /** A home feed section's articles (a category section picked among the search's interests). */
    open fun openHomeFeedSection(router: RouterFragment?, section: HomeFeedSection) = openSection(router, section, section.category)

    /** An article from a feed, in the main router of the screen host shown now. */
    open fun showArticle(service: Any?, state: Any?, article: Any?, feed: Any?) =
        openArticleDetails(currentHost?.get()?.mainRouter, state, article, feed)

    /**
     * A home feed section's articles (CategoryFragment): the section, its category (the key) and the service. The
     * feed shares its flow router's model: outside a flow router (the search's interests) it opens in one of its own.
     */
    open fun openSection(router: RouterFragment?, section: Any?, key: String?) {
        val args = Bundle().apply {
            putParcelable("arg_section", section as? android.os.Parcelable)
            putString("arg_category", key)
        }
        if (router == null || router is FlowRouterFragment) openScreen(router, SCREEN_SECTION, args)
        else router.push(FlowRouterFragment().apply { arguments = androidx.core.os.bundleOf(FlowRouterFragment.KEY_SECTION to args) }, null, SCREEN_SECTION)
    }

    open fun openRecommended(router: RouterFragment?, section: Any?) = openScreen(router, SCREEN_RECOMMENDED)

    /** An article's menu (its actions), as a dialog over the router. */
    open fun showMenu(router: RouterFragment?, fromToolbar: Boolean, inLibrary: Boolean, article: Any?) =
        openScreen(router?.getDialogRouter(), SCREEN_ARTICLE_MENU, Bundle().apply {
            putBoolean("menu_from_toolbar", fromToolbar)
            putBoolean("menu_in_library", inLibrary)
        })

    /** Makes the "see all" screens of the library. */
    class ScreenMaker(private val factory: FragmentFactory, private val screen: String) {
        fun newInstance(args: Bundle?): Fragment = factory.createScreen(screen, args)
    }

    val seeAllFragments: ScreenMaker
        get() = ScreenMaker(fragmentFactory, SCREEN_SEE_ALL)

    /** The reader's screen for a shared page or article. */
    open fun openReader(activity: Activity, args: Bundle, requestCode: Int) =
        openScreen(ActivityUtil.getRouterFragment(activity), SCREEN_READER, withRequestCode(args, requestCode))

    open fun openInReader(context: Context, article: Any?, source: String?, textMode: Boolean, callbacks: Any?) {
        ActivityUtil.getRouterFragment(context)?.push(fragmentFactory.createArticleFragment(article, null))
    }

    private fun withRequestCode(args: Bundle?, requestCode: Int): Bundle =
        (args ?: Bundle()).apply { putInt(KEY_REQUEST_CODE, requestCode) }

    companion object {
        const val KEY_REQUEST_CODE = "request_code"

        /** The list of a filter through controller: a books filter opens the books list, any other the publications. */
        fun openCatalog(controller: NavigationController, router: RouterFragment?, filter: NewspaperFilter, isFilterChanged: Boolean, haveIssues: Boolean) =
            if (filter.contentType == com.evsanor.pressreader.android.core.catalog.CatalogIssue.ContentType.Book) controller.openBooks(router, filter, isFilterChanged)
            else controller.openPublications(router, filter, isFilterChanged, haveIssues)

        /**
         * The store of the account's server as the account screen's server library row opens it:
         * the sign-in there first (args: SERVER_URL of a custom server, toLocalStore); the last
         * argument is the caller's flags (8 there), which ask for nothing more.
         */
        @JvmStatic
        fun openStore(controller: NavigationController, router: RouterFragment?, args: Bundle, requestCode: Int, flags: Int) =
            controller.openAuthorization(router, args, requestCode)

        /** The same, as a book's author link names it. */
        fun openFilter(controller: NavigationController, router: RouterFragment?, filter: NewspaperFilter, isFilterChanged: Boolean, haveIssues: Boolean) =
            openCatalog(controller, router, filter, isFilterChanged, haveIssues)

        const val SCREEN_SIGN_IN = "sign_in"
        const val SCREEN_REGISTRATION = "registration"
        const val SCREEN_PAYMENT_OPTIONS = "payment_options"
        const val SCREEN_SUBSCRIPTION_OFFER = "subscription_offer"
        const val SCREEN_CHANNELS = "channels"
        const val SCREEN_COLLECTIONS = "collections"
        const val SCREEN_PUBLICATIONS = "publications"
        const val SCREEN_DIALOG = "dialog"
        const val SCREEN_ISSUE = "issue"
        const val SCREEN_WEB_PAGE = "web_page"
        const val SCREEN_SECTION = "section"
        const val SCREEN_RECOMMENDED = "recommended"
        const val SCREEN_ARTICLE_MENU = "article_menu"
        const val SCREEN_SEE_ALL = "see_all"
        const val SCREEN_READER = "reader"
        const val SCREEN_USER_INFO = "user_info"
        const val SCREEN_BOOKMARKS = "bookmarks"
        const val SCREEN_ORDER = "order"
        const val SCREEN_BOOK_DETAILS = "book_details"
        const val SCREEN_CAMPAIGN = "campaign"
        const val SCREEN_BOOKS = "books"
        const val SCREEN_ONBOARDING = "onboarding"
        const val SCREEN_RADIO = "radio"
        const val SCREEN_NOTIFICATION_PERMISSION = "notification_permission"
        const val SCREEN_LOCATION_PERMISSION = "location_permission"

        /** The sign-in target of navigate (the text view's "sign in"). */
        const val TARGET_SIGN_IN = 2008

        /** The screen host in front (set as a NavigationActivity resumes). */
        @JvmStatic
        var currentHost: java.lang.ref.WeakReference<NavigationActivity>? = null

        /** The home's search button: the static form of openRouterFragment. */
        @JvmStatic
        fun openInRouter(controller: NavigationController, router: RouterFragment?) = controller.openRouterFragment(router)

        /** Opens a screen by its target number; the mask is the callers' form of default arguments. */
        @JvmStatic
        fun navigate(controller: NavigationController, router: RouterFragment?, args: Bundle?, target: Int, mask: Int) {
            if (target == TARGET_SIGN_IN) controller.openAuthorization(router, args)
            else controller.openScreen(router, "screen_$target", args)
        }

        /** The RSS home's search icon: the search screen over the router's screens (openRouterFragment). */
        @JvmStatic
        fun navigate(controller: NavigationController, router: RouterFragment?) = controller.openRouterFragment(router)

        /** The route to an issue's screen: its arguments (as createIssueBundle). */
        @JvmStatic
        fun createIssueRoute(title: String?, cid: String?, date: String?, fromReader: Boolean, serviceName: String?): Bundle =
            createIssueBundle(title, cid, date, fromReader, serviceName)

        /** The navigation controller of the process (the one the graph built). */
        fun from(context: Context?): NavigationController =
            checkNotNull(shared) { "The navigation controller is not built yet" }

        /** The arguments that name an issue to the screens about it (its custom profile). */
        @JvmStatic
        fun createIssueBundle(title: String?, cid: String?, date: String?, fromReader: Boolean, serviceName: String?): Bundle =
            Bundle().apply {
                putString("issue_title", title)
                putString("issue_cid", cid)
                putString("issue_date", date)
                putBoolean("issue_from_reader", fromReader)
                putString("issue_service_name", serviceName)
                putString("new_order_cid", cid)
                putString("new_order_date", date)
            }

        /** Opens the url outside the app. */
        /** The subscription offer over the context's activity (the article tools' purchase row). */
        @JvmStatic
        fun openSubscriptions(controller: NavigationController, context: Context?) =
            controller.openFromActivity(ActivityUtil.getActivity(context))

        @JvmStatic
        fun openExternalUrl(context: Context, url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        /** The controller made last (the app graph's one), or null before the graph is built. */
        @JvmStatic
        var shared: NavigationController? = null
            private set

        /** The main router of the navigation activity behind the context, or null outside one. */
        @JvmStatic
        fun findRouter(context: Context?): RouterFragment? {
            var c = context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            return (c as? NavigationActivity)?.mainRouter
        }

        @JvmStatic
        fun getMainRouter(context: Context?): RouterFragment? = findRouter(context)

        /** The router of the host behind the context (a library cell's), or null outside one. */
        @JvmStatic
        fun routerOf(context: Context?): RouterFragment? = ActivityUtil.getRouterFragment(context)

        @JvmStatic
        fun fragmentOf(context: Context?): RouterFragment? = routerOf(context)

        /** The host activity behind the context, or null outside one. */
        @JvmStatic
        fun activityOf(context: Context?): app.newspaper.listeners.HostActivity? =
            ActivityUtil.getActivity(context) as? app.newspaper.listeners.HostActivity

        /** The screen a hotspot's ended access leads to: the hotspot map. */
        @JvmStatic
        fun createRouterFragment(context: Context?): Fragment = from(context).fragmentFactory.createHotspotMapFragment(null)

        /** The main router of the screen host behind the context (ActivityUtil's lookup). */
        @JvmStatic
        fun findRouterFragment(context: Context?): RouterFragment? = ActivityUtil.getRouterFragment(context)

        @JvmStatic
        fun getRouter(context: Context?): RouterFragment? = findRouter(context)

        /** The host's main router, where screens opened from outside a router go. */
        @JvmStatic
        fun getHostFragment(context: Context?): RouterFragment? = findRouter(context)

        /** The router screens opened from the activity go to (the book opener's), or null outside a navigation activity. */
        @JvmStatic
        fun getController(context: Context?): RouterFragment? = findRouter(context)

        /** The router the host shows its dialogs in, or null outside a navigation activity. */
        @JvmStatic
        fun getSecondaryRouter(context: Context?): RouterFragment? = ActivityUtil.getHost(context)?.dialogRouter

        @JvmStatic
        fun getActivity(context: Context?): Activity = findActivity(context)

        /** The router fragment of the host behind the context, or null outside a navigation activity. */
        @JvmStatic
        fun getRouterFragment(context: Context?): RouterFragment? = ActivityUtil.getRouterFragment(context)

        /** Opens the url outside the app, from the activity the view is shown in. */
        @JvmStatic
        fun openExternalUrl(view: View?, url: String?) {
            val activity = ActivityUtil.getActivity(view?.context) ?: return
            shared?.openUrl(activity, url) ?: run {
                if (!url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }

        /** The activity behind the context; a context of no activity is a fault of the caller. */
        @JvmStatic
        fun findActivity(context: Context?): Activity =
            checkNotNull(ActivityUtil.getActivity(context)) { "No activity behind $context" }
    }

    /** Finds the activity, host and router behind a context (a view's or a dialog's). */
    object ActivityUtil {
        /** Unwraps the context down to its activity; null when there is none. */
        @JvmStatic
        fun getActivity(context: Context?): Activity? {
            var c = context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            return c as? Activity
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? = getActivity(context)

        /** The activity behind the context as a FragmentActivity (the app's hosts are), or null. */
        @JvmStatic
        fun getFragmentActivity(context: Context?): FragmentActivity? = getActivity(context) as? FragmentActivity

        @JvmStatic
        fun getHost(context: Context?): NavigationActivity? = getActivity(context) as? NavigationActivity

        @JvmStatic
        fun findNavigationHost(context: Context?): NavigationActivity? = getHost(context)

        @JvmStatic
        fun getRouterFragment(context: Context?): RouterFragment? = getHost(context)?.mainRouter

        @JvmStatic
        fun getRouter(context: Context?): RouterFragment? = getRouterFragment(context)

        @JvmStatic
        fun requireActivity(context: Context?): Activity =
            checkNotNull(getActivity(context)) { "No activity for $context" }

        @JvmStatic
        fun findRouterFragment(context: Context?): RouterFragment? = getRouterFragment(context)
    }

    /** The activity behind a view's or popup's context, for the flow screens. */
    object Routing {
        @JvmStatic
        fun getRouterFragment(activity: Activity?): RouterFragment? = ActivityUtil.getRouterFragment(activity)
    }

    object ActivityLookup {
        @JvmStatic
        fun find(context: Context?): Activity = findActivity(context)
    }

    /** The main router of the order's activity (its hotspot dialog). */
    object Routers {
        @JvmStatic
        fun findRouter(activity: Activity?): RouterFragment? = NavigationController.findRouter(activity)
    }

    /** The routers of an activity, as the order flow looks them up. */
    object Routes {
        @JvmStatic
        fun getRouterFragment(activity: Activity?): RouterFragment? = ActivityUtil.getRouterFragment(activity)
    }

    object Activities {
        @JvmStatic
        fun fromContext(context: Context?): Activity? = ActivityUtil.getActivity(context)
    }
}
