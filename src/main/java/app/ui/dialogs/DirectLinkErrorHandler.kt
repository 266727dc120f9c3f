package app.ui.dialogs

import io.reactivex.functions.Consumer
import logging.Logger

/**
 * A failed request for a comment's direct link. The progress was dismissed before the request
 * started, so the error is only logged and no link is shared.
 */
class DirectLinkErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.log(error)
    }
}
