package bus

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

/**
 * The app-wide event bus: post() hands an event to everyone listening for its class at that
 * moment; events are not kept for later listeners.
 */
class EventBus {
    private val processor: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) = processor.onNext(event)

    /** The events of the given class, from now on. */
    fun <T> ofType(type: Class<T>): Flowable<T> = processor.ofType(type)

    fun <T> listen(type: Class<T>): Flowable<T> = ofType(type)

    fun <T> observe(type: Class<T>): Flowable<T> = ofType(type)

    /**
     * Calls the listener on the main thread for every event posted from now on, whatever its class
     * and whichever thread posts it; dispose to stop.
     */
    fun addListener(listener: () -> Unit): io.reactivex.disposables.Disposable =
        processor.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { listener() }

    companion object {
        @JvmField
        val instance = EventBus()

        /** The same bus, under the name some callers read it by. */
        @JvmField
        val shared = instance

        fun <T> listen(type: Class<T>): Flowable<T> = instance.ofType(type)

        @JvmStatic
        fun publish(event: Any) = instance.post(event)

        /** publish, under the name the collections' consumer calls (DelegatingConsumer). */
        fun post(event: Any) = instance.post(event)
    }
}
