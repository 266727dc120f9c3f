package app.publications

import com.evsanor.pressreader.android.publications.model.FavoriteStatus
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import ev.a_2

class FavoriteStatusUpdate(
    private val viewModel: PublicationViewModel,
    private val newspaper: CatalogIssue,
) : a_2 {

    /**
     * A null title is replaced with an empty string.
     */
    override fun run() = viewModel.favoriteStatus.l(
        FavoriteStatus(
            newspaper.isPinned,
            newspaper.title.orEmpty(),
            true,
        ),
    )
}
