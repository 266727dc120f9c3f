/*
 * Base for list view models: holds the shared thumbnail sizes and baseUrl, and clears every
 * collected subscription when the model is cleared.
 */
package library.issues

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel: ViewModel() {
    var thumbWidth = 0
    var thumbHeight = 0
    var baseUrl = ""
    val disposables = CompositeDisposable()

    public override fun onCleared() {
        disposables.clear()
    }
}
