/*
 * Receives an optional catalog issue, stores it on the NewspaperView and refreshes the toolbars,
 * then restyles the favourite button if that button exists.
 */
package app.newspaper.listeners;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import app.dialogs.OptionalHolder;

public final class FavoriteStateConsumer implements io.reactivex.functions.Consumer {
    public final NewspaperView newspaperView;

    public FavoriteStateConsumer(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override
    public final void accept(Object obj) {
        OptionalHolder result = (OptionalHolder) obj;
        NewspaperView owner = this.newspaperView;
        // The cast means result.value must be a CatalogIssue or null.
        owner.catalogItem = (CatalogIssue) result.value;
        owner.updateToolbars();
        // With a null value, the item is shown as not pinned when the
        // button exists.
        if (owner.favouriteButton != null) {
            owner.favouriteButton.setImageResource(owner.catalogItem != null && owner.catalogItem.isPinned ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
            // The empty-filters flag sets both the enabled state and the tint, and is passed to
            // FavoriteClickListener together with this consumer.
            boolean isFiltersRequired = owner.serviceCatalog.getFilters().isEmpty();
            owner.favouriteButton.setEnabled(isFiltersRequired);
            // The color is resolved with owner as the Context, so it follows that activity's
            // theme.
            owner.favouriteButton.setColorFilter(androidx.core.content.ContextCompat.getColor(owner, isFiltersRequired ? R.color.colorOnSecondary : R.color.colorControlNormal));
            owner.favouriteButton.setOnClickListener(new FavoriteClickListener(this, isFiltersRequired));
        }
    }
}
