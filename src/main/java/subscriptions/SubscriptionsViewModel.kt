/*
 * Holds the auto-delivery subscriptions for one service as LiveData, together with a loading flag
 * and error dialog events. loadAutoDeliverySubscriptions refreshes through SubscriptionSync, keeps
 * only entries for the service's name and sorts them by date, and a failure becomes a
 * connection-error Resource. subscribe runs an ActionTask off the main thread. On success
 * RemoveSubscriptionAction drops that subscription from the list; on error an ErrorEvent is posted
 * whose retry calls subscribe again. serviceId must be set before loading, and pending loads are
 * disposed in onCleared.
 */
package subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import app.dialogs.ErrorAction
import app.dialogs.ErrorEvent
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.SubscriptionStatusConsumer
import app.ui.util.toConnectionErrorWithResources
import app.di2.AppContainer as AppContext
import app.subscription.AutoDeliverySubscription
import app.subscriptions.SubscriptionSync
import app.newspaper.listeners.ActionTask
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers

class SubscriptionsViewModel(
        private val resourcesManager: ResourcesManager
) : ViewModel() {
    /**
     * Every write here uses setValue, which LiveData allows only on the main thread, so the Rx
     * results are observed there.
     */
    val subscriptions: MutableLiveData<Resource<List<AutoDeliverySubscription>>> = MutableLiveData()
    val loading = MutableLiveData<Boolean>()
    val dialog = MutableLiveData<ErrorEvent>()
    /**
     * Holds only the load observers, and onCleared clears them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Passed to getService as it is. When getService finds no service, loading does nothing.
     */
    var serviceId: Long? = null

    fun loadAutoDeliverySubscriptions() {
        // Without a service the method returns before Loading is set, so subscriptions keeps its
        // earlier value.
        val service = AppContext.instance.accountManager.getService(serviceId) ?: return
        subscriptions.setValue(Resource.Loading())
        // The refresh result is delivered on the main thread, where setValue may be called.
        val single = SubscriptionSync.startRefresh().observeOn(AndroidSchedulers.mainThread())
        val subscription = ConsumerSingleObserver(ConsumerAdapter(0, { newspapers: Any? ->
                    subscriptions.setValue(Resource.Success(((newspapers as List<AutoDeliverySubscription>).filter {
                        service.name == it.serviceName
                    }).sortedWith(FunctionComparator(SubscriptionDateComparator)), false))
                }), SubscriptionStatusConsumer(1, { e: Any? -> subscriptions.setValue((e as Throwable).toConnectionErrorWithResources<List<AutoDeliverySubscription>>(resourcesManager)) }))
        single.subscribe(subscription)
        // Adding the observer lets onCleared dispose a load that is still running.
        disposables.add(subscription)
    }

    fun subscribe(subscription: AutoDeliverySubscription) {
        // loading stays true until RemoveSubscriptionAction or the error consumer sets it to
        // false.
        loading.setValue(true)
        // ActionTask runs on an io thread, and its completion and error callbacks return on the
        // main thread.
        val completable = CompletableFromAction(ActionTask(1, subscription)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val silentSubscription = CallbackCompletableObserver(DispatchConsumer(0, { error: Any? ->
                    val e = error as Throwable
                    loading.setValue(false)
                    // Retry calls subscribe again with the same subscription, which sets loading
                    // and starts a new attempt.
                    val errorResolution = SubscribeRunnable(this, subscription)
                    // A ResponseException shows its own message, and any other error shows
                    // error_connection. A null ResponseException message falls back to
                    // error_contacting_server below.
                    val errorMessage = if (e is ResponseException) e.message else resourcesManager.getString(R.string.error_connection)
                    val errorTitle = resourcesManager.getString(R.string.error_dialog_title)
                    val message = errorMessage
                            ?: resourcesManager.getString(R.string.error_contacting_server)
                    val retryText = resourcesManager.getString(R.string.btn_retry)
                    val cancelText = resourcesManager.getString(R.string.btn_cancel)
                    val okAction = ErrorAction(retryText, errorResolution)
                    // Cancel has no action, so it only closes the dialog.
                    val cancelAction: ErrorAction = ErrorAction(cancelText, null)
                    dialog.setValue(ErrorEvent(errorTitle, message, okAction, cancelAction))
                }), RemoveSubscriptionAction(this, subscription))
        // The user's change runs to its end, also after the screen has gone.
        completable.subscribe(silentSubscription)
    }

    override fun onCleared() {
        // Disposes the load observers still held and leaves the container usable.
        disposables.clear()
        super.onCleared()
    }

}
