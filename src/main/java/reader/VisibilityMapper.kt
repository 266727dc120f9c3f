package reader

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

/**
 * Maps a visibility change of the reader's chrome (kind 0) to the panel update it needs, run on the
 * main thread.
 */
class VisibilityMapper(private val kind: Int, private val view: NewspaperView) : Function<Boolean, CompletableSource> {
    override fun apply(visible: Boolean): CompletableSource =
        Completable.fromAction {
            if (!view.isFinishing) {
                view.updateNavigationPanels()
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
}
