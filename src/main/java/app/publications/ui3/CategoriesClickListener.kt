/*
 * On click, wraps each Category as a HubItem.Category and posts a CategoriesEvent with the filter
 * and clicked view through the view model source's live data, then clears it.
 */
package app.publications.ui3

import android.view.View
import catalog.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import catalog.filter.CategoriesEvent
import app.publications.ViewModelSource

class CategoriesClickListener(
    val filter: NewspaperFilter,
    val model: ViewModelSource,
    val categories: List<Category>?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val categories = categories
        // With a null list the click posts nothing.
        if (categories != null) {
            val liveData = model.createLiveData()
            val items = categories.map { HubItem.Category(it) }
            liveData.setValue(CategoriesEvent(filter, items, view!!))
            // Reset so the event is delivered only once.
            model.createLiveData().setValue(null)
        }
    }
}
