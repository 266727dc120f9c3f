/*
 * Turns a click into a one-shot BookCategoriesEvent carrying the filter, the categories and the
 * clicked view, posted through the view model source's live data and then cleared with null.
 */
package app.publications.ui3

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import events.BookCategoriesEvent
import app.publications.ViewModelSource

class BookCategoriesClickListener(
    val filter: NewspaperFilter,
    val model: ViewModelSource,
    val categories: List<*>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val model = model
        val filter = filter
        val categories = categories
        val liveData = model.createLiveData()
        liveData.setValue(BookCategoriesEvent(filter, categories, view!!))
        // Reset so the event is delivered only once.
        model.createLiveData().setValue(null)
    }
}
