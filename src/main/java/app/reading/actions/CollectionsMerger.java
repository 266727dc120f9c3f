/*
 * Combines two collection JSON results for a presenter. The second one is stored as the collection
 * JSON, then the first one's "collections" array and the second one update the items. The first is
 * returned unchanged.
 */
package app.reading.actions;

import com.google.gson.JsonElement;

public final class CollectionsMerger implements io.reactivex.functions.BiFunction {

    public final ArticleDetailsPresenter presenter;

    public CollectionsMerger(ArticleDetailsPresenter articleDetailsPresenter) {
        presenter = articleDetailsPresenter;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        JsonElement articleCollections = (JsonElement) obj;
        JsonElement allCollections = (JsonElement) obj2;
        ArticleDetailsPresenter presenter = this.presenter;
        presenter.setCollectionJson(allCollections);
        // Fails if the first element is not an object or has no "collections" array.
        presenter.updateCollectionItems(articleCollections.getAsJsonObject().get("collections").getAsJsonArray(), allCollections);
        return articleCollections;
    }
}
