package app.catalog

import io.reactivex.functions.BiConsumer

/**
 * The (result, error) callback of a Single for kind 0: a CidsLoadedCallback gets the loaded cids
 * or the error.
 */
class FunctionCallback(private val kind: Int, private val target: Any) : BiConsumer<Any?, Throwable?> {
    override fun accept(result: Any?, error: Throwable?) {
        when (kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as CidsLoadedCallback).invoke(result as List<String>?, error)
            }
        }
    }
}
