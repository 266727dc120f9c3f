package flowables

import io.reactivex.Flowable
import org.reactivestreams.Subscriber

/** Hides the identity of an event stream (the bus's processor) from its subscribers (Flowable.hide). */
class EventStreamWrapper<T : Any>(private val source: Flowable<T>) : Flowable<T>() {
    override fun subscribeActual(subscriber: Subscriber<in T>) {
        source.subscribe(subscriber)
    }
}
