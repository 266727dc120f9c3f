package app.books

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * What error messages are worded from: the app context (ErrorResultMapper turns a failure into a
 * connection-error state with it) and the service manager; the app graph keeps one.
 */
class ErrorContextHolder(
    @JvmField val context: Context,
    @JvmField val serviceManager: ServiceManager
)
