/*
 * Builds an AppsFlyer invite link for sharing an article and returns it as a Single. The generator
 * is set up right away with the brand domain, the article's deep link value and the web deep link
 * taken from the app configuration. The link itself is generated only when the Single is
 * subscribed, and InviteLinkResponseListener passes the result to the emitter. A null article
 * passes null as the deep link value.
 */
package app.share

import android.app.Activity
import app.di2.AppContext
import app.rx.mappers.ServiceFactory
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.evsanor.pressreader.android.core.Service
import model.Article
import model.ShareTarget
import content.PageSetArgs
import io.reactivex.Single as RxSingle

class InviteLinkProvider : ServiceFactory {

    override fun createService(
        activity: Activity,
        service: Service,
        article: Article?,
        shareTarget: ShareTarget?,
        data: PageSetArgs?,
        pageNumbers: Set<Int>?
    ): RxSingle<String> {
        val appConfig = AppContext.getInstance().appConfiguration

        val linkGenerator: LinkGenerator =
            ShareInviteHelper.generateInviteUrl(activity.applicationContext)
        linkGenerator.setBrandDomain(appConfig.appsFlyerConfig.brandDomain)
        linkGenerator.addParameter("deep_link_value", article?.deepLinkValue)
        linkGenerator.addParameter("af_web_dp", appConfig.appsFlyerConfig.webDeepLink);

        return RxSingle.create<String> {
            linkGenerator.generateLink(activity.applicationContext, InviteLinkResponseListener(it))
        }

    }
}
