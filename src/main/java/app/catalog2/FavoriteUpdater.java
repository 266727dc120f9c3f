/*
 * Completion action that writes the holder's favorite flag into its issue's isPinned field and
 * redraws the favorite button.
 */
package app.catalog2;

import io.reactivex.functions.Action;

public final class FavoriteUpdater implements Action {

    public final CatalogViewHolder holder;

    public FavoriteUpdater(CatalogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.bundleInfo.isPinned = holder.favorite;
        holder.updateFavoriteState();
    }
}
