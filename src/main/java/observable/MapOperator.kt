package observable

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableMap

/** Maps each answer of the source to true: the call was answered (an error stays an error). */
class MapOperator<T>(private val source: ObservableSource<T>) : Observable<Boolean>() {
    override fun subscribeActual(observer: Observer<in Boolean>) {
        ObservableMap(source, Function<T, Boolean> { true }).subscribe(observer)
    }
}
