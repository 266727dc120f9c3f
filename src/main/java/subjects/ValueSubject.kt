package subjects

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/** A hot source of values: what is passed to onNext reaches the current subscribers of toFlow(). */
class ValueSubject<T : Any> {
    private val subject: PublishSubject<T> = PublishSubject.create()

    fun onNext(value: T) {
        subject.onNext(value)
    }

    fun toFlow(strategy: BackpressureStrategy): Flowable<T> = subject.toFlowable(strategy)
}
