/*
 * Turns a click into a CategoryFilterRequest that holds the shared filter, each category wrapped
 * as HubItem.Category, and the clicked view. It sets the request on the toolbar model's LiveData
 * and then sets null.
 */
package app.publications.ui3

import android.view.View

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem

import catalog.Category
import filters.CategoryFilterRequest
import models.PublicationsToolbarModel

class CategoryFilterClickListener(
    private val filter: NewspaperFilter,
    private val model: PublicationsToolbarModel,
    private val categories: List<Category>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        model.run {
            // view!! throws NullPointerException if onClick receives null. An empty categories
            // list sends an empty item list.
            createLiveData().setValue(CategoryFilterRequest(filter, categories.map {
                HubItem.Category(
                    it
                )
            }, view!!))

            createLiveData().setValue(null)
        }
    }
}
