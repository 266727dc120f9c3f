package vr

import android.app.Activity
import com.evsanor.pressreader.android.core.Service
import io.reactivex.disposables.Disposable

/**
 * A sign-in provider from the client configuration (e.g. "library"), keyed by its id; the
 * reading page registers each one for external authentication under that id.
 *
 * The external sign-in services behind the providers (web login of a library or publisher
 * system) are not part of this build: every attempt ends as cancelled, so the caller's flow
 * goes on without the external account.
 */
open class AuthProvider(val id: String) {

    /** The outcome of a sign-in through the provider. */
    interface Callback {
        fun onSuccess(accessToken: String, userBanned: Boolean)
        fun onError(errorMessage: String)
        fun onCancel()
    }

    /**
     * Authorizes the account with the provider (externalId names the external account, silent
     * asks for no user interaction); the returned disposable, when given, stops the attempt.
     */
    open fun authorize(activity: Activity, service: Service?, silent: Boolean, externalId: String?, callback: Callback): Disposable? {
        callback.onCancel()
        return null
    }

    /** Signs in with the provider: an interactive authorization. */
    open fun signIn(activity: Activity, service: Service?, callback: Callback): Disposable? =
        authorize(activity, service, false, null, callback)

    /** Creates an account with the provider and signs in with it. */
    open fun signUp(activity: Activity, service: Service?, silent: Boolean, externalId: String?, callback: Callback): Disposable? =
        authorize(activity, service, silent, externalId, callback)

    /** Signs the account out of the provider; with no external session kept here there is nothing to end. */
    open fun logout() {
    }
}
