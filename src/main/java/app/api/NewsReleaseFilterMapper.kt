package app.api

import android.util.SparseArray
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The names of the catalog's filter types (news releases among them), by their ordinal. */
object NewsReleaseFilterMapper {
    @JvmField
    val NAMES = SparseArray<String>().apply {
        NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.values().forEach { put(it.ordinal, it.name) }
    }
}
