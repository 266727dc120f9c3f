package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.Completable

/** Pins a publication to the user's favourites on its service, or unpins it. */
class FavoriteIssueRequest {
    fun execute(service: Service?, issue: CatalogIssue?, pinned: Boolean): Completable =
        FavoritesApi().setFavorite(service, issue?.cid, pinned)
}
