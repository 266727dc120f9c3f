package tracking

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.mirovik.MirovikController
import app.presenter.contracts.DefaultEventTracker
import app.presenter.contracts.EventTracker
import app.provider.AppConfiguration
import app.events.AdvertisingIdCallable
import app.events.HotspotAttributesConsumer
import com.braze.Braze
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.braze.models.outgoing.BrazeProperties
import com.evsanor.pressreader.android.core.ServiceManager
import model.Article
import settings.AppSettings

/**
 * The Braze tracker, registered when a Braze key is configured: launches, screens and articles go
 * to Braze as custom events, each with the configuration's custom attributes, the signed-in
 * service and the hotspot state.
 */
class BrazeEventTracker(
    val context: Context,
    private val serviceManager: ServiceManager,
    private val mirovikController: MirovikController,
    private val appSettings: AppSettings,
    private val config: AppConfiguration
) : EventTracker by DefaultEventTracker() {

    val braze: Braze
        get() = Braze.getInstance(context)

    init {
        // The user's hotspot attributes follow the hotspot; the advertising id is sent once, off
        // the main thread (without Play services it is not sent).
        mirovikController.observeHotSpot { HotspotAttributesConsumer(this).accept(it!!) }
        Completable.fromCallable(AdvertisingIdCallable(this)).subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    override fun trackAppLaunch() = log("app_launch", null)

    override fun trackScreenShow(context: FragmentActivity) = log("screen_view", context.javaClass.simpleName)

    override fun trackArticleView(context: Activity, article: Article) = log("article_view", article.id)

    private fun log(event: String, subject: String?) {
        val properties = BrazeProperties(appSettings.values)
        serviceManager.currentService?.name?.let { properties.addProperty("service", it) }
        properties.addProperty("hotspot_status", mirovikController.lastStatus.status)
        subject?.let { properties.addProperty("subject", it) }
        Braze.getInstance(context).logCustomEvent(event, properties)
    }
}
