package app.fragments

import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.fragment.BaseFragment

/**
 * Makes the screens that the navigation opens in a router: the tab screens of the first commit (home,
 * catalog, my library, more, hotspot map, about, settings) and the others by name (createScreen). A
 * screen that no class of the tree shows is an empty BaseFragment holding its arguments.
 */
open class FragmentFactory() {
    /** The configuration and client configuration the screens are made for (the graph's factory passes them). */
    var appConfiguration: app.provider.AppConfiguration? = null
        private set
    var clientConfigRepository: app.books.ClientConfigRepository? = null
        private set

    constructor(appConfiguration: app.provider.AppConfiguration, clientConfigRepository: app.books.ClientConfigRepository) : this() {
        this.appConfiguration = appConfiguration
        this.clientConfigRepository = clientConfigRepository
    }

    /** The home tab: the user's publications with their latest issues, and the home feed. */
    open fun createHomeFragment(): Fragment =
        // a configuration in one of the multiple RSS modes makes the home the RSS tabs home
        if (appConfiguration?.config?.rssTabsMode != null) com.evsanor.pressreader.android.oem.home.fragment.OemMultipleRssHomeFragment()
        else com.evsanor.pressreader.android.oem.home.fragment.OemHomeFragment()
    open fun createCatalogFragment(): Fragment = com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment()
    open fun createMyLibraryFragment(): Fragment = com.evsanor.pressreader.android.oem.fragment.OemMyLibraryFragment()
    open fun createMoreFragment(): Fragment = com.evsanor.pressreader.android.oem.fragment.more.MoreFragment()
    open fun createHotspotMapFragment(hotspotId: String?): Fragment = com.evsanor.pressreader.android.cyvevan.fragment.CyveVanFragment().apply {
        arguments = androidx.core.os.bundleOf(com.evsanor.pressreader.android.cyvevan.fragment.CyveVanFragment.ARG_HOTSPOT_ID to hotspotId)
    }
    open fun createSettingsFragment(): Fragment = com.evsanor.pressreader.android.settings.ui.fragment.SettingsFragment()
    open fun createAutoTranslateSettingsFragment(): Fragment = com.evsanor.pressreader.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment()
    open fun createAboutFragment(): Fragment = com.evsanor.pressreader.android.ui.about.AboutFragment()

    /** The sign-in screen, told its arguments. */
    open fun createAuthorizationFragment(args: android.os.Bundle?): Fragment =
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment().apply { arguments = args ?: android.os.Bundle() }

    /**
     * The custom profile of an issue (the arguments name the issue: NavigationController.createIssueBundle),
     * which answers the reader's request 3 with the chosen "article_id". No screen of the tree reads these
     * arguments or gives that answer, so it stays empty.
     */
    open fun createCustomProfileFragment(args: android.os.Bundle): Fragment = BaseFragment().apply { arguments = args }

    /**
     * Any other screen the navigation opens, by name with its arguments (channels, collections,
     * publications, issues, sections, sign-in, registration, payment options, web pages...). Until
     * their classes join the build, the screen is an empty BaseFragment holding the arguments.
     */
    open fun createScreen(screen: String, args: android.os.Bundle?): Fragment = when (screen) {
        app.navigation.NavigationController.SCREEN_SIGN_IN -> createAuthorizationFragment(args)
        app.navigation.NavigationController.SCREEN_REGISTRATION ->
            com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_PAYMENT_OPTIONS ->
            com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment().apply { arguments = args }
        // the subscription offer (a reader's "subscribe") is the payment options with their subscriptions
        app.navigation.NavigationController.SCREEN_SUBSCRIPTION_OFFER ->
            com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_SEE_ALL ->
            com.evsanor.pressreader.android.oem.fragment.OemMyLibrarySeeAllFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_PUBLICATIONS ->
            com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_SECTION ->
            com.evsanor.pressreader.android.flow.CategoryFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_NOTIFICATION_PERMISSION ->
            com.evsanor.pressreader.android.accounts.authorization.fragments.PushNotificationsFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_LOCATION_PERMISSION ->
            com.evsanor.pressreader.android.accounts.authorization.fragments.GeofencingPermissionFragment().apply { arguments = args }
        // the bookmarks screen, in a flow router of its own (its screens share the router's model)
        app.navigation.NavigationController.SCREEN_BOOKMARKS -> com.evsanor.pressreader.android.flow.base.FlowRouterFragment().apply {
            arguments = androidx.core.os.bundleOf(com.evsanor.pressreader.android.flow.base.FlowRouterFragment.KEY_MODE to app.reading.actions.ReadingSection.Bookmarks)
        }
        app.navigation.NavigationController.SCREEN_COLLECTIONS ->
            com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_CHANNELS ->
            com.evsanor.pressreader.android.oem.channels.fragment.ChannelsFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_ONBOARDING ->
            com.evsanor.pressreader.android.oem.onboarding.fragment.OemOnboardingFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_ORDER ->
            com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_ISSUE ->
            com.evsanor.pressreader.android.oem.fragment.OemOrderFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_BOOK_DETAILS -> com.evsanor.pressreader.android.books.BookDetailsFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_BOOKS -> com.evsanor.pressreader.android.books.BooksListFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_RADIO -> com.evsanor.pressreader.android.radio.v2.ui.RadioFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_CAMPAIGN -> com.evsanor.pressreader.android.campaigns.CampaignFragment().apply { arguments = args }
        app.navigation.NavigationController.SCREEN_WEB_PAGE -> com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment.newInstance(args)
        else -> BaseFragment().apply { arguments = args }
    }

    /** The issue screen a search result opens (its "issue_cid", "search_text"). */
    open fun createFragment(args: android.os.Bundle?): BaseFragment =
        createScreen(app.navigation.NavigationController.SCREEN_ISSUE, args) as BaseFragment

    /** The search screen (publications, articles, books, interests) with its arguments. */
    open fun createSearchFragment(args: android.os.Bundle?): Fragment =
        com.evsanor.pressreader.android.publications.fragment.SearchFragment().apply { arguments = args }

    /**
     * The screen of one article: the pager over the articles of its source (the feed given, else the
     * flow state's), with the flow's page previews, in the reading mode given (a ReadingSection).
     */
    open fun createArticleFragment(article: Any?, articleState: Any?, articleSource: Any? = null, mode: Any? = null, translation: Any? = null): Fragment =
        com.evsanor.pressreader.android.flow.articles.ArticleFragment().apply {
            val state = articleState as? router.FlowRouterViewModel.FlowState
            this.article = article as? model.Article
            this.articleSource = (articleSource ?: state?.articleSource) as? app.feed3.BaseFeed
            showCurrentOnly = this.articleSource == null // an article opened on its own (from a page) is the pager's only one
            pdfController = state?.pdfController
            if (mode is app.reading.actions.ReadingSection) arguments = androidx.core.os.bundleOf("ArticleFragment.mode" to mode)
            // the language the article is shown in (a translation picked in the flow)
            if (translation is translation.Translations.Translation) arguments = (arguments ?: android.os.Bundle()).apply { putSerializable("ArticleFragment.translation", translation) }
        }

    /** The accounts list, on the account of the service (its id; null: no service chosen). */
    open fun createAccountsFragment(serviceId: Long?): com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountsFragment =
        com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountsFragment.newInstance(serviceId)

    /**
     * The screen of a document the text view opens; the arguments name it ("document_id", "list_index").
     * No screen of the tree shows a document in a router (documents open in the reader,
     * MyLibraryOpener.openDocument, from their file), so it stays empty.
     */
    open fun createDocumentFragment(args: android.os.Bundle?): BaseFragment = BaseFragment().apply { arguments = args }
}
