package singles

/** A Single that runs a Callable when subscribed and emits its result (RxJava's Single.fromCallable). */
typealias CallableSingle<T> = io.reactivex.internal.operators.single.SingleFromCallable<T>
