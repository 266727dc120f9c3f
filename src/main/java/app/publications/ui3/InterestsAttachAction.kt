/*
 * Acts as a function object that binds the interests view to the given view model and lifecycle
 * owner. The View argument it receives is not used.
 */
package app.publications.ui3

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

import app.publications.SearchViewModel as SearchResultsViewModel

class InterestsAttachAction(
    val view: SearchResultsInterestsView,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: SearchResultsViewModel
) : (View) -> Unit {

    override fun invoke(it: View) {
        view.bindViewModel(lifecycleOwner, viewModel)
    }
}
