package app.ui.dialogs

import io.reactivex.functions.Consumer
import logging.Logger

/**
 * A failed abuse report of a comment. The report dialog is already closed and nothing on screen
 * waits for the answer, so the error is only logged.
 */
class AbuseReportErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.log(error)
    }
}
