/*
 * Filter list item that holds a newspaper filter, its language choices and the view the item is
 * anchored to.
 */
package catalog.filter

import android.view.View
import app.search.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class LanguageFilterItem(val filter: NewspaperFilter, val languages: List<Language>, val anchor: View) : FilterItem()
