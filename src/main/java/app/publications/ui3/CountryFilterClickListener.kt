/*
 * Turns a click into a CountryFilterRequest that holds the filter, the countries list and the
 * clicked view. It sets the request on the toolbar model's LiveData, then sets null.
 */
package app.publications.ui3

import android.view.View

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import filters.CountryFilterRequest
import models.PublicationsToolbarModel

class CountryFilterClickListener(
    private val filter: NewspaperFilter,
    private val model: PublicationsToolbarModel,
    private val countries: List<*>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        model.run {
            // view!! throws NullPointerException if the click arrives with a null view.
            createLiveData().setValue(CountryFilterRequest(filter, countries, view!!))
            createLiveData().setValue(null)
        }
    }
}
