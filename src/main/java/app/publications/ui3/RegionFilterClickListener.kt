/*
 * Turns a click into a RegionFilterRequest that holds the filter, the region info and the clicked
 * view. It sets the request on the toolbar model's LiveData, then sets null.
 */
package app.publications.ui3

import android.view.View

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.RegionsInfo

import filters.RegionFilterRequest
import models.PublicationsToolbarModel

class RegionFilterClickListener(
    private val regions: RegionsInfo?,
    private val model: PublicationsToolbarModel,
    private val filter: NewspaperFilter
) : View.OnClickListener {

    override fun onClick(view: View?) {
        model.run {
            // When regions is null the click does nothing, and view is never dereferenced.
            regions?.let {
                createLiveData().setValue(RegionFilterRequest(filter, it, view!!))
                createLiveData().setValue(null)
            }
        }
    }

}
