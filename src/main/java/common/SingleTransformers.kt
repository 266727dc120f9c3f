package common

import io.reactivex.Single
import io.reactivex.SingleTransformer
import java.util.concurrent.ConcurrentHashMap

/** Transformers shared by the server calls that are made as Singles. */
object SingleTransformers {
    private val running = ConcurrentHashMap<String, Single<*>>()

    /**
     * Calls made under the same key while one of them is still running share its answer (or its
     * error) instead of asking the server again; once it ends, the next call asks anew.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> forKey(key: String): SingleTransformer<T, T> = SingleTransformer { upstream ->
        Single.defer {
            running.getOrPut(key) {
                upstream.doFinally { running.remove(key) }.cache()
            } as Single<T>
        }
    }
}
