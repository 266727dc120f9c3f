package errors

import android.content.Context
import app.dialogs.Resource
import com.hola.ipad.stdviewer.R

/**
 * Logs the failure and turns it into the retryable error state that screens show as the generic
 * connection error (the same text as app.ui.util's Throwable.toConnectionError), typed for the
 * subject it goes to.
 */
fun <T> toConnectionError(context: Context, error: Throwable): Resource.Error<T> {
    timber.log.Timber.Forest.tag("Throwable.toError")
    timber.log.Timber.Forest.e(error)
    return Resource.Error(context.resources.getString(R.string.error_connection), true)
}
