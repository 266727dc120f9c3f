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
        // as an external sign-in ends, after the call: on the main thread's next turn
        val refusal = Runnable { callback.onCancel() }
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        handler.post(refusal)
        return io.reactivex.disposables.Disposables.fromAction { handler.removeCallbacks(refusal) }
    }

    /** Hears the key a sign-in handed out, or its error. */
    interface ResultListener {
        fun onError(errorMessage: String)
        fun onAuthKeyReceived(authKey: String, isModernAuth: Boolean)
    }

    /** Hears that the sign-in was cancelled (a [ResultListener] that is one too). */
    interface CancelListener {
        fun onCancelled()
    }

    /** Signs in to the service (silent: without asking the user); a cancel goes to the listener's [CancelListener] side. */
    open fun signIn(activity: Activity, service: Service?, silent: Boolean, externalId: String?, listener: ResultListener): Disposable? =
        authorize(activity, service, silent, externalId, object : Callback {
            override fun onSuccess(accessToken: String, userBanned: Boolean) = listener.onAuthKeyReceived(accessToken, false)

            override fun onError(errorMessage: String) = listener.onError(errorMessage)

            override fun onCancel() {
                (listener as? CancelListener)?.onCancelled() ?: listener.onError("")
            }
        })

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
