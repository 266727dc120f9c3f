/*
 * Chooses the bundle source from a subscription resource: a successful one yields its own data at
 * once, any other state starts a fresh bundle load.
 */
package app.bundles.ops

import app.api.BundlesCallable
import app.dialogs.Resource
import io.reactivex.Single
import com.evsanor.pressreader.android.core.Service
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers

class BundleSubscribeAction(
    val repository: BundleSyncManager,
    val service: Service
) : (Resource<*>) -> Single<*> {
    override fun invoke(status: Resource<*>): Single<*> {
        // Single.just emits immediately on subscription, with no scheduler switch.
        return if (status is Resource.Success) {
            Single.just(status.data)
        } else {
            // Loads the bundles of the service in the background
            SingleFromCallable(BundlesCallable(0, service)).subscribeOn(Schedulers.io())
        }
    }
}
