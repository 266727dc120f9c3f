/*
 * Handles the all-collections result that LoadTask loads when there is no article. It stores the
 * JSON on the presenter, then applies the held tags and page-set filter with a null article and
 * Boolean.FALSE.
 */
package app.reading.actions;

import com.google.gson.JsonElement;

import java.util.Set;

import content.PageSetArgs;

public final class ElementConsumer implements io.reactivex.functions.Consumer {

    public final ArticleDetailsPresenter presenter;
    public final Set tags;
    public final PageSetArgs pageSetArgs;

    public ElementConsumer(ArticleDetailsPresenter articleDetailsPresenter, Set set, PageSetArgs pageSetArgs) {
        presenter = articleDetailsPresenter;
        tags = set;
        this.pageSetArgs = pageSetArgs;
    }

    @Override
    public final void accept(Object obj) {
        JsonElement element = (JsonElement) obj;
        ArticleDetailsPresenter presenter = this.presenter;
        // The JSON is stored first, so applyFilters runs only after the presenter holds the new
        // collections.
        presenter.setCollectionJson(element);
        presenter.applyFilters(null, tags, pageSetArgs, Boolean.FALSE);
    }
}
