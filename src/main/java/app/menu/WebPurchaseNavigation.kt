/*
 * Opens web content in a KymWebViewerFragment on the router fragment, passing the address under
 * the "WEB_URL" bundle key. The purchase flow builds its own address from the issue in the bundle
 * and a BUY token, then opens it the same way.
 */
package app.menu

import android.content.Context
import android.os.Bundle
import app.auth.TokenService
import app.db.NewspaperComparators
import app.dialogs.ProviderResult
import app.fragments.FragmentFactory
import app.navigation.NavigationController
import app.provider.AppConfiguration
import app.util.BundleUtils
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale

class WebPurchaseNavigation constructor(
    context: Context,
    appConfiguration: AppConfiguration,
    val tokenService: TokenService,
    val newspaperProvider: NewspaperComparators,
    serviceManager: ServiceManager,
    serviceReachability: ProviderResult,
    fragmentFactory: FragmentFactory
) : Navigation(context, serviceManager, serviceReachability, appConfiguration, fragmentFactory) {
    /**
     * Finds the router for the given context and sends the URL through showWebViewer.
     */
    override fun openWebUrl(context: Context, url: String) {
        showWebViewer(
            NavigationController.findRouter(context),
            bundle = BundleUtils.bundleOf("WEB_URL", url)
        )
    }

    /**
     * With no router fragment, nothing opens.
     */
    override fun showWebViewer(rfragment: RouterFragment?, bundle: Bundle?) {
        rfragment?.let {
            it.openFragment(KymWebViewerFragment.newInstance(bundle))
        }
    }

    /**
     * Reads the GetIssuesResponse stored under "get_issues_result". If the bundle or the response
     * is null, the cid and date are null and are written into the path as the text "null".
     */
    override fun openPurchaseFragment(rfragment: RouterFragment?, bundle: Bundle?) {
        val purchaseResponse: GetIssuesResponse? = bundle?.getParcelable("get_issues_result")
        val token = tokenService.getToken(TokenService.TokenType.BUY)

        val webBundle = Bundle()
        val issueCid = purchaseResponse?.cid
        val issue = newspaperProvider.getIssue(null, issueCid)
        // Edition falls back in order: the issue's edition, then its originalCid, then the
        // response's cid. For example, an issue with no edition but with an originalCid uses the
        // originalCid.
        val edition = issue.edition ?: issue.originalCid ?: issueCid

        // Dates are formatted as eight digits, year then month then day, in the US locale, so the
        // digits don't change with the device language.
        val dateString = purchaseResponse?.date?.let {
            SimpleDateFormat("yyyyMMdd", Locale.US).format(it)
        }
        // open url
        val url = "https://www.newsstand.example/appInterface/appPurchase/" +
                "$edition/$issueCid/$dateString/" + URLEncoder.encode(token, StandardCharsets.UTF_8.toString())
        // Only the token is URL-encoded, as UTF-8; edition, cid and date go into the path as they
        // are.
        webBundle.putString("WEB_URL", url)

        rfragment?.openFragment(KymWebViewerFragment.newInstance(webBundle))
    }
}
