/*
 * Handles an RxJava error by flag. Flag 0 calls OrderHelper.handleResponse, passing the error only
 * when it is a ResponseException and null otherwise. Other flags pass the value to a stored
 * lambda.
 */
package app.dialogs

import com.evsanor.pressreader.android.core.net.exception.ResponseException
import io.reactivex.functions.Consumer

class ErrorConsumer constructor(val flag: Int, val any: Any) : Consumer<Any> {

    override fun accept(p0: Any?) {
        when (flag) {
            0 -> {
                val orderHelper = any as OrderHelper
                val error: Throwable = p0 as Throwable
                if (error is ResponseException) {
                    orderHelper.handleResponse(null, error)
                } else {
                    orderHelper.handleResponse(null, null)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = any as (Any?) -> Unit
                function(p0)
            }
        }
    }
}
