package common

import io.reactivex.Single
import io.reactivex.SingleTransformer
import java.util.concurrent.ConcurrentHashMap

/** Transformers shared by the server calls that are made as Singles. */
object SingleTransformers {
    private val running = ConcurrentHashMap<String, Single<*>>()

    /**
     * Calls made under the same key while one of them is still running share its answer (or its
     * error) instead of asking the server again; once it ends, the next call asks anew. The
     * answer is handed on as the type R the caller names (the upstream's tasks answer Any).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <R> forKey(key: String): SingleTransformer<Any?, R> = SingleTransformer { upstream ->
        Single.defer {
            running.getOrPut(key) {
                (upstream as Single<R>).doFinally { running.remove(key) }.cache()
            } as Single<R>
        }
    }
}
