package et

import android.app.Activity
import bus.EventBus
import ej.ProgressEvent
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/** Shows the activity's screens busy (ProgressEvent on the bus) while the request runs. */
class ActivityLoadingTransformer<T>(private val activity: Activity?) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        if (activity == null) upstream
        else upstream
            .doOnSubscribe { EventBus.instance.post(ProgressEvent(true)) }
            .doFinally { EventBus.instance.post(ProgressEvent(false)) }
}
