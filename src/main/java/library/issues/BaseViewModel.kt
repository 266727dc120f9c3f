package library.issues

import androidx.lifecycle.y0_2
import disposables.CompositeDisposable

/**
 * Thumbnail size starts at 0, which ItemHeightCalculator treats as not yet computed.
 */
abstract class BaseViewModel: y0_2() {
    var thumbWidth = 0
    var thumbHeight = 0
    var baseUrl = ""
    val disposables = CompositeDisposable()

    public override fun e() {
        disposables.d()
    }
}
