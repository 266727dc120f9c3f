/*
 * Success handler for a newspaper info response. It reads Newspaper.IsRightToLeft from the JSON
 * and binds the owner's page set with that direction. ErrorConsumer makes the same bind with false
 * when the request fails.
 */
package app.catalog2;

import listeners.ArticleListener;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

import pages.PageSet;

import preview.ArticlePreviewLayoutManager;

public final class RightToLeftConsumer implements Consumer {
    public final OwnerPageSetHolder owner;
    public final PageSet newspaper;
    public final ArticleListener presenter;
    public final ArticlePreviewLayoutManager callback;

    public RightToLeftConsumer(OwnerPageSetHolder owner, PageSet newspaper,
                               ArticleListener presenter,
                               ArticlePreviewLayoutManager callback) {
        this.owner = owner;
        this.newspaper = newspaper;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void accept(Object param1) {
        JsonElement json = (JsonElement) param1;
        // If the Newspaper object or its IsRightToLeft key is missing, get returns null and this
        // chain throws a NullPointerException before bindContent runs.
        final boolean isRightToLeft = json
                .getAsJsonObject()
                .get("Newspaper")
                .getAsJsonObject()
                .get("IsRightToLeft")
                .getAsBoolean();

        owner.bindContent(newspaper, isRightToLeft, presenter, callback);
    }
}
