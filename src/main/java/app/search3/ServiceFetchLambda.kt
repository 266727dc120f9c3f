package app.search3

import app.api.UserBundleTitlesTask
import com.evsanor.pressreader.android.core.Service
import reactive.RxSingle
import reactive.schedulers.IoScheduler
import reactive.single.FromCallableSingle

class ServiceFetchLambda(
    val service: Service
) : (Boolean) -> RxSingle<*> {
    override fun invoke(skip: Boolean): RxSingle<*> {
        // When skip is true, an empty list is emitted at once and no task runs. Otherwise the task
        // runs on the IO scheduler.
        return if (skip) {
            RxSingle.just(emptyList<Any>())
        } else {
            FromCallableSingle(UserBundleTitlesTask(service))
                .subscribeOn(IoScheduler.scheduler)
        }
    }
}
