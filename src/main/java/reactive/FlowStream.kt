package reactive

/** A back-pressured stream of values (RxJava's Flowable). */
typealias FlowStream<T> = io.reactivex.Flowable<T>
