/*
 * Turns a click into a LanguageFilterRequest that holds the filter, the languages list and the
 * clicked view. It sets the request on the toolbar model's LiveData, then sets null.
 */
package app.publications.ui3

import android.view.View

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import filters.LanguageFilterRequest
import models.PublicationsToolbarModel

class LanguageFilterClickListener(
    private val filter: NewspaperFilter,
    private val model: PublicationsToolbarModel,
    private val languages: List<*>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        model.run {
            // view!! throws NullPointerException if the click arrives with a null view.
            createLiveData().setValue(LanguageFilterRequest(filter, languages, view!!))
            createLiveData().setValue(null)
        }
    }
}
