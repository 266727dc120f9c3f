/*
 * Consumer whose accept does one of two jobs, fixed at construction by kind, and casts target to
 * the type that job needs.
 */
package mirovik.ui;

import app.catalog2.CatalogViewHolder;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import app.dialogs.OptionalHolder;

import app.di2.AppContainer;

import io.reactivex.functions.Consumer;

public final class TaskConsumer implements Consumer {
    public final Object target;
    public final int kind;

    /**
     * kind decides what target is: a MiroVikPopupPresenter for 0, a CatalogViewHolder otherwise.
     */
    public TaskConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        Object target = this.target;
        // kind 0 re-checks the hot zone popup, any other kind refreshes a catalog item's pinned state
        switch (this.kind) {
            case 0:
                MiroVikPopupPresenter presenter = (MiroVikPopupPresenter) target;
                // Ignores the emitted value and checks the controller's current hot spot instead.
                presenter.maybeShowPopup(
                        AppContainer.getInstance().getHotspotController().currentHotSpot);
                return;
            default:
                CatalogViewHolder viewHolder = (CatalogViewHolder) target;
                // Here the emitted value must be an OptionalHolder holding a CatalogIssue; an
                // empty holder (null value) leaves the item unchanged.
                OptionalHolder optPreviewIssue = (OptionalHolder) obj;

                CatalogIssue issue =
                        (CatalogIssue) optPreviewIssue
                                .value;
                if (issue != null) {
                    // Sets the holder's favorite flag and the bundle's pinned flag to the same
                    // value before updateFavoriteState is called.
                    viewHolder.favorite = viewHolder.bundleInfo.isPinned = issue.isPinned;
                    viewHolder.updateFavoriteState();
                    return;
                }
        }
    }
}
