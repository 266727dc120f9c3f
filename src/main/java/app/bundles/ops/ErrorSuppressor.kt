/*
 * Maps any Throwable to an empty list, discarding the error.
 */
package app.bundles.ops

class ErrorSuppressor : io.reactivex.functions.Function<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        return emptyList<Any>()
    }

    companion object {
        @JvmStatic
        fun concatenate(serviceId: String, str1: String?, str2: String?, str3: String?): String {
            return serviceId + str1 + str2 + str3
        }
    }
}
