/*
 * Passes each interests result to the view's adapter. A null data payload becomes an empty list,
 * and nothing happens while the adapter is null.
 */
package app.publications.ui3

import androidx.lifecycle.Observer

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

import app.dialogs.Resource
import app.dialogs.data
import app.search.Category as Interest

class InterestsResultObserver internal constructor(
    val view: SearchResultsInterestsView
) : Observer<Resource<List<Interest>>> {
    override fun onChanged(result: Resource<List<Interest>>) {
        view.adapter?.setItems(result.data ?: emptyList())
    }
}
