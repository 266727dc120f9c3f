package maybe

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.internal.operators.observable.ObservableElementAtSingle

/** The first item of an observable as a Single (an error when it ends without one). */
class ObservableSource<T>(private val source: io.reactivex.ObservableSource<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        ObservableElementAtSingle(source, 0, null).subscribe(observer)
    }
}
