package failures

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.functions.Consumer
import logging.Logger

/**
 * Error of loading the catalog entry of the reader's issue (kind 3): it is logged and the favourite
 * button is hidden, since the issue cannot be made a favourite without its entry.
 */
class FavoriteErrorConsumer(private val kind: Int, private val view: NewspaperView) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.log(error)
        if (view.isFinishing) {
            return
        }
        view.favouriteButton?.visibility = android.view.View.GONE
    }
}
