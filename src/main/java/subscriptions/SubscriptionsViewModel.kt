package subscriptions

import androidx.lifecycle.y0_2
import androidx.lifecycle.z_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import app.dialogs.ErrorAction
import app.dialogs.ErrorEvent
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.SubscriptionStatusConsumer
import errors.toConnectionErrorWithResources
import injection.AppContext
import app.subscription.AutoDeliverySubscription
import app.subscriptions.SubscriptionSync
import app.newspaper.listeners.ActionTask

class SubscriptionsViewModel(
        private val resourcesManager: ResourcesManager
) : y0_2() {
    val subscriptions: z_2<Resource<List<AutoDeliverySubscription>>> = z_2()
    val loading = z_2<Boolean>()
    val dialog = z_2<ErrorEvent>()
    private val disposables = dv.a_2()
    var serviceId: Long? = null

    fun loadAutoDeliverySubscriptions() {
        // With no service for serviceId, nothing loads and subscriptions keeps its previous value.
        val service = AppContext.instance.accountManager.getService(serviceId) ?: return
        // Loading is published before the refresh starts.
        subscriptions.k(Resource.Loading())
        val single = SubscriptionSync.startRefresh().k(cv.a_2.a())
        // Keeps only subscriptions whose serviceName equals the service's name, sorted by date
        // ascending. A failure becomes a connection error resource.
        val subscription = iv.g_2(ConsumerAdapter(0, { newspapers: Any? ->
                    subscriptions.k(Resource.Success(((newspapers as List<AutoDeliverySubscription>).filter {
                        service.name == it.serviceName
                    }).sortedWith(FunctionComparator(SubscriptionDateComparator)), false))
                }), SubscriptionStatusConsumer(1, { e: Any? -> subscriptions.k((e as Throwable).toConnectionErrorWithResources(resourcesManager)) }))
        single.c(subscription)
        disposables.b(subscription)
    }

    fun subscribe(subscription: AutoDeliverySubscription) {
        // Cleared again by RemoveSubscriptionAction on success or by the error handler below.
        loading.k(true)
        val completable = jv.g_2(ActionTask(1, subscription)).i(xv.a_2.c).f(cv.a_2.a())
        val silentSubscription = iv.f_2(RemoveSubscriptionAction(this, subscription), DispatchConsumer(0, { error: Any? ->
                    val e = error as Throwable
                    loading.k(false)
                    val errorResolution = SubscribeRunnable(this, subscription)
                    // Only a ResponseException shows its own message. Other errors show the
                    // generic connection text.
                    val errorMessage = if (e is ResponseException) e.message else resourcesManager.getString(R.string.error_connection)
                    val errorTitle = resourcesManager.getString(R.string.error_dialog_title)
                    // A null message falls back to the server-contact text.
                    val message = errorMessage
                            ?: resourcesManager.getString(R.string.error_contacting_server)
                    val retryText = resourcesManager.getString(R.string.btn_retry)
                    val cancelText = resourcesManager.getString(R.string.btn_cancel)
                    // Retry runs subscribe again through SubscribeRunnable, and cancel carries no
                    // action.
                    val okAction = ErrorAction(retryText, errorResolution)
                    val cancelAction: ErrorAction? = ErrorAction(cancelText, null)
                    dialog.k(ErrorEvent(errorTitle, message, okAction, cancelAction))
                }))
        completable.a(silentSubscription)
        disposables.b(silentSubscription)
    }

}
