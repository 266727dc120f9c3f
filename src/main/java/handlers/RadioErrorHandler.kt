package handlers

import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel
import timber.log.Timber

/** kind 1: an article the radio's provider failed to load; the radio goes on with the next (target, a RadioViewModel). */
class RadioErrorHandler(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        (target as RadioViewModel).articleNavigator?.nextArticle()
    }
}
