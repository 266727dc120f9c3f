package localstore

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * A filter button of the local store row: its title and the filter it opens (the publications of
 * a hotspot or of the local mirovik store).
 */
data class LocalStoreItem(
    val title: String,
    val filter: NewspaperFilter,
)
