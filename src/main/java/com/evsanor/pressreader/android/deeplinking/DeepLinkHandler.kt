package com.evsanor.pressreader.android.deeplinking

import app.di2.AppContainer
import app.dialogs.ContextHolder
import app.library.CleanupManager
import app.navigation.NavigationController
import app.provider.AppConfiguration
import androidx.core.os.bundleOf
import com.evsanor.pressreader.android.campaigns.CampaignFragment
import com.evsanor.pressreader.android.core.RouterFragment
import mj.DeepLinkUrlParser

/**
 * Handles the deep links a screen receives, with the configuration, the library's cleanup manager
 * and the context holder; the app graph makes a new one, with its own URL parser, for each
 * injected target.
 */
class DeepLinkHandler(
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val cleanupManager: CleanupManager,
    @JvmField val contextHolder: ContextHolder,
    @JvmField val urlParser: DeepLinkUrlParser
) {

    /** Opens the place the url links to; false when it links to no in-app place (nothing is opened). */
    fun handle(router: RouterFragment?, url: String?): Boolean {
        val link = urlParser.parse(url) ?: return false
        openDeepLink(router, router, link)
        return true
    }

    /**
     * Opens the link's place in the router: My Library, and for a publication's link its newest
     * issue in the library, in the reader (My Library alone when the library holds none); a gift's
     * campaign; a trial offer's link, the catalog with its one-shot "trial_path".
     */
    fun openDeepLink(router: RouterFragment?, dialogRouter: RouterFragment?, link: DeepLinkItem) {
        when (link) {
            is DeepLinkItem.MyLibrary -> {
                val navigation = AppContainer.getInstance().navigationController
                navigation.openMyLibrary(router)
                val cid = link.cid ?: return
                val item = cleanupManager.getLibraryItems().filter { it.getCid() == cid }.maxByOrNull { it.issueDate?.time ?: 0L } ?: return
                (router?.activity ?: contextHolder.context).startActivity(navigation.createReaderIntent(item))
            }
            is DeepLinkItem.Campaign -> AppContainer.getInstance().navigationController
                .openScreen(router, NavigationController.SCREEN_CAMPAIGN, bundleOf(CampaignFragment.ARG_KEY to link.key))
            is DeepLinkItem.Trial -> AppContainer.getInstance().navigationController.openCatalog(router, bundleOf("trial_path" to link.path))
        }
    }
}
