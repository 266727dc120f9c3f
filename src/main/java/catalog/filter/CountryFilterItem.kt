/*
 * Filter list item that holds a newspaper filter, its country choices and the view the item is
 * anchored to.
 */
package catalog.filter

import android.view.View
import app.search.Country
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CountryFilterItem(val filter: NewspaperFilter, val countries: List<Country>, val anchor: View) : FilterItem()
