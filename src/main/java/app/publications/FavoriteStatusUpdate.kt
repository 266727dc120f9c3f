/*
 * When the RxJava action runs, posts a favorite status built from the issue's pinned flag and its
 * title. A null title becomes an empty string.
 */
package app.publications

import com.evsanor.pressreader.android.publications.model.FavoriteStatus
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.functions.Action

class FavoriteStatusUpdate(
    private val viewModel: PublicationViewModel,
    private val newspaper: CatalogIssue,
) : Action {

    override fun run() = viewModel.favoriteStatus.postValue(
        FavoriteStatus(
            newspaper.isPinned,
            newspaper.title.orEmpty(),
            true,
        ),
    )
}
