package events

import android.view.View
import catalog.filter.CoBrandingState
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The book categories, to pick one (the books screen's filter button). */
class BookCategoriesEvent(val filter: NewspaperFilter, val categories: List<*>, val anchor: View) : CoBrandingState()
