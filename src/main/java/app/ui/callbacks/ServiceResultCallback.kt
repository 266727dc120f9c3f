/*
 * Puts one target behind three callback interfaces, and each reads it differently: as an
 * AuthorizationFragment for service results, as a one-argument function for success, and as a
 * two-argument function for the RxJava BiConsumer.
 */
package app.ui.callbacks

import android.app.Activity
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.BiConsumer
import gc.SuccessCallback
import app.authorization.AuthorizationManager

class ServiceResultCallback(
    private val target: Any,
) : AuthorizationManager.ResultCallback, SuccessCallback<Any?>, BiConsumer<Any?, Any?> {
    /** The authorization manager's result: a service delivered is one selected with success. */
    override fun onResult(service: Service?, useInternalMemory: Boolean) = onServiceSelected(service, service != null)

    /**
     * Callers that pass success as true must also pass a non-null service, because the service is
     * unwrapped with !!; onResult always meets this.
     */
    override fun onServiceSelected(service: Service?, success: Boolean) {
        val fragment = target as AuthorizationFragment
        if (success) {
            // The service is recorded with the fixed provider name "email".
            fragment.viewModel.accountService.setAuthProvider(service!!, "email")
        }
        // The fragment finishes with RESULT_OK whether or not a service was set.
        fragment.finishWithResult(Activity.RESULT_OK, false)
    }

    override fun onSuccess(value: Any?) {
        val callback = target as (Any?) -> Unit
        callback(value)
    }

    override fun accept(value1: Any?, value2: Any?) {
        val function = target as (Any?, Any?) -> Unit
        function(value1, value2)
    }
}
