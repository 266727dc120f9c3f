package social

import android.app.Activity
import android.content.Context
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import io.reactivex.disposables.Disposable
import vr.AuthProvider

/**
 * A sign-in provider as the sign-in screen shows it: a "continue with" button in the provider's
 * colours, and an authorization that ends in the listener (an auth key, an error, or cancelled).
 * The external services behind the providers are not in this build (AuthProvider refuses).
 */
abstract class SocialProvider(id: String) : AuthProvider(id) {

    interface AuthorizationListener {
        fun onError(message: String)
        fun onAuthorized(authKey: String, isNewAccount: Boolean)
    }

    interface CancelListener {
        fun onCancelled()
    }

    abstract fun title(): String

    open fun backgroundColorRes(): Int = R.color.colorSecondary

    open fun textColorRes(): Int = R.color.colorOnSecondary

    abstract fun iconRes(): Int

    fun contentDescription(context: Context): String = "${context.getString(R.string.continue_with)} ${title()}"

    /** Authorizes through the provider; a listener that is also a CancelListener hears a cancel. */
    fun authorize(activity: Activity, service: Service?, silent: Boolean, externalId: String?, listener: AuthorizationListener): Disposable? =
        authorize(activity, service, silent, externalId, object : Callback {
            override fun onSuccess(accessToken: String, userBanned: Boolean) = listener.onAuthorized(accessToken, false)
            override fun onError(errorMessage: String) = listener.onError(errorMessage)
            override fun onCancel() {
                (listener as? CancelListener)?.onCancelled()
            }
        })
}

/**
 * A provider the client configuration names only by its id (ClientConfigRepository makes one per
 * id): its button shows the id; its sign-in is AuthProvider's stand-in, which refuses.
 */
class ConfiguredProvider(id: String) : SocialProvider(id) {
    override fun title(): String = id.replaceFirstChar { it.uppercase() }

    override fun iconRes(): Int = R.drawable.ic_account
}
