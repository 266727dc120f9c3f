package flowables

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Maps each value of a Flowable to a Completable and runs them all, completing when the source and every
 * mapped Completable have completed (Flowable.flatMapCompletable, errors not delayed, no concurrency cap).
 */
class FlatMapCompletableFlow<T : Any>(
    private val source: Flowable<T>,
    private val mapper: Function<in T, out CompletableSource>
) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        source.flatMapCompletable(mapper, false, Int.MAX_VALUE).subscribe(observer)
    }
}
