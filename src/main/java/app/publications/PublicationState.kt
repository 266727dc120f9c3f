package app.publications

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/** What the publication screen shows: its latest issue once loaded, or why it could not be loaded. */
sealed class PublicationState {
    object Loading : PublicationState()

    class Loaded(val latestIssue: CatalogIssue) : PublicationState()

    class Failed(val message: String?) : PublicationState()
}
