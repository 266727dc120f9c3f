/*
 * Filter list item that holds a newspaper filter, its category choices and the view the item is
 * anchored to.
 */
package catalog.filter

import android.view.View
import category.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CategoryFilterItem(val filter: NewspaperFilter, val categories: List<Category>, val anchor: View) : FilterItem()
