/*
 * Filter list item that holds only a newspaper filter and the view it is anchored to.
 */
package catalog.filter

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class SimpleFilterItem(val filter: NewspaperFilter, val anchor: View) : FilterItem()
