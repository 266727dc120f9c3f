package app.books.ui

import app.authorization.AuthorizationManager
import com.evsanor.pressreader.android.core.downloading.DownloadService
import io.reactivex.functions.Consumer

/**
 * Kind 1 is the error consumer of the automatic authorization (the failure goes to the device
 * authorization error handling); any other kind follows the connectivity of the download service,
 * which starts or stops its downloads with it.
 */
class DownloadServiceConsumer(
    val kind: Int,
    val target: Any
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            // a caller's own error path (errorCallback) takes the failure in place of the dialog
            1 -> (target as AuthorizationManager).errorCallback?.invoke(t as Throwable)
                ?: AuthorizationManager.onDeviceAuthorizationError(target as AuthorizationManager, t as Throwable)
            else -> (target as DownloadService).startDownloads(t as Boolean)
        }
    }
}
