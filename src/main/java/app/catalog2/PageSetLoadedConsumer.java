package app.catalog2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import listeners.ArticleListener;

import pages.PageSet;

import preview.ArticlePreviewLayoutManager;

/**
 * The issue of a page set row arrived (ErrorConsumer is its failure half): the row binds, its pages
 * laid out right to left when the newspaper reads so (Newspaper.IsRightToLeft of the answer).
 */
public final class PageSetLoadedConsumer implements Consumer<Object> {
    public final OwnerPageSetHolder owner;
    public final PageSet pageSet;
    public final ArticleListener presenter;
    public final ArticlePreviewLayoutManager layoutManager;

    public PageSetLoadedConsumer(OwnerPageSetHolder owner, PageSet pageSet, ArticleListener presenter,
                                 ArticlePreviewLayoutManager layoutManager) {
        this.owner = owner;
        this.pageSet = pageSet;
        this.presenter = presenter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void accept(Object response) {
        boolean rightToLeft = false;
        if (response instanceof JsonElement && ((JsonElement) response).isJsonObject()) {
            JsonObject answer = ((JsonElement) response).getAsJsonObject();
            JsonElement newspaper = answer.get("Newspaper");
            if (newspaper != null && newspaper.isJsonObject()) {
                JsonElement rtl = newspaper.getAsJsonObject().get("IsRightToLeft");
                rightToLeft = rtl != null && !rtl.isJsonNull() && rtl.getAsBoolean();
            }
        }
        owner.bindContent(pageSet, rightToLeft, presenter, layoutManager);
    }
}
