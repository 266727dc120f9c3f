/*
 * Returns a Single for the given service. When skip is true it emits an empty list at once;
 * otherwise it runs UserBundleTitlesTask on the IO scheduler.
 */
package app.search3

import app.api.UserBundleTitlesTask
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.single.SingleFromCallable

class ServiceFetchLambda(
    val service: Service
) : (Boolean) -> Single<*> {
    override fun invoke(skip: Boolean): Single<*> {
        return if (skip) {
            // No task runs on this branch.
            Single.just(emptyList<Any>())
        } else {
            SingleFromCallable(UserBundleTitlesTask(service))
                .subscribeOn(Schedulers.io())
        }
    }
}
