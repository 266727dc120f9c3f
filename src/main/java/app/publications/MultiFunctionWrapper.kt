package app.publications

import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Helper class to wrap lambda expressions with multiple functional interface implementation
 * It uses kind parameter to distinguish where passed lambda function is used
 */
class MultiFunctionWrapper(
    kindInit: Int,
    private val callback: (Any?) -> Any?
) : Consumer<Any?>, Function<Any?, Any?> {
    companion object {
        private const val KIND_CALLBACK = 0
        private const val KIND_ERROR = 1
    }

    private var kind = KIND_CALLBACK

    init {
        kind = kindInit
    }

    /**
     * As a consumer, every kind just calls the callback and drops its result.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            KIND_CALLBACK -> callback(p1)
            KIND_ERROR -> callback(p1)
            else -> callback(p1)
        }

    }

    /**
     * Kind 0 goes through callLoadWebContentResult. Any other kind needs the callback to return a
     * List, or the cast throws.
     */
    override fun apply(p1: Any): Any? {
        return when (kind) {
            KIND_CALLBACK -> KyMWebViewerLayout.callLoadWebContentResult(callback, p1)
            else -> callback(p1) as List<*>
        }
    }

}
