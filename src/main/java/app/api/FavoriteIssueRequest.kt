package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.subscriptions.SubscriptionSync
import bus.EventBus
import events.FavoritesChangedEvent
import io.reactivex.Completable

/**
 * Pins a publication to the user's favourites on its service, or unpins it; once the server has
 * taken it, the followed titles (the subscriptions the favourites rows read) are fetched again and
 * FavoritesChangedEvent tells the screens that show them.
 */
class FavoriteIssueRequest {
    fun execute(service: Service?, issue: CatalogIssue?, pinned: Boolean): Completable =
        FavoritesApi().setFavorite(service, issue?.cid, pinned)
            .andThen(Completable.fromSingle(SubscriptionSync.startRefresh()))
            .doOnComplete { EventBus.instance.post(FavoritesChangedEvent()) }
}
