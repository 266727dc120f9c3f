package api

import app.dialogs.SubscriptionStatus
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The subscription status of a service (account): the one the service holds, else an empty status
 * (no subscription, nothing bought), so purchase checks see an unpaid account until the service
 * reports its status.
 */
object SubscriptionStatusProvider {

    @JvmStatic
    fun getStatus(service: Service?): SubscriptionStatus =
        service?.subscriptionStatus as? SubscriptionStatus ?: SubscriptionStatus()

    /** The same status, under the name the maybe-source (ServiceResultDispatcher) calls. */
    @JvmStatic
    fun load(service: Service?): SubscriptionStatus = getStatus(service)

    /** The status read off the main thread, answered on it. */
    @JvmStatic
    fun loadStatus(service: Service?): Single<SubscriptionStatus> =
        Single.fromCallable { getStatus(service) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
