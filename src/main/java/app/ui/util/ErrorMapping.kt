/*
 * Converts any Throwable into a Resource.Error carrying the error_connection string, after logging
 * the throwable through Timber. The throwable's own message never reaches the result, so every
 * failure reads as a connection error.
 */
package app.ui.util

import android.content.Context
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import com.hola.ipad.stdviewer.R

fun Throwable.toConnectionError(context: Context): Resource.Error<*> {
    // Timber's tag applies only to the next log call, so it must come right before e.
    timber.log.Timber.Forest.tag("Throwable.toError")
    timber.log.Timber.Forest.e(this)
    return Resource.Error<Any>(context.resources.getString(R.string.error_connection), true)
}

fun <T> Throwable.toConnectionErrorWithResources(resourcesManager: ResourcesManager): Resource.Error<T> {
    timber.log.Timber.Forest.tag("Throwable.toError")
    timber.log.Timber.Forest.e(this)
    return Resource.Error<T>(resourcesManager.getString(R.string.error_connection), true)
}

/** The same connection error for error handlers that pass the throwable as the first argument. */
@JvmName("toConnectionErrorOf")
fun <T> toConnectionErrorWithResources(error: Throwable, resourcesManager: ResourcesManager): Resource.Error<T> =
    error.toConnectionErrorWithResources(resourcesManager)
