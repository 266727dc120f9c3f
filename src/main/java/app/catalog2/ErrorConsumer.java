package app.catalog2;

import listeners.ArticleListener;

import io.reactivex.functions.Consumer;

import logging.Logger;

import pagesets.PageSet;

import preview.ArticlePreviewLayoutManager;

public final class ErrorConsumer implements Consumer {
    public final OwnerPageSetHolder owner;
    public final PageSet newspaper;
    public final ArticleListener presenter;
    public final ArticlePreviewLayoutManager callback;

    public ErrorConsumer(OwnerPageSetHolder owner, PageSet newspaper,
                         ArticleListener presenter,
                         ArticlePreviewLayoutManager callback) {
        this.owner = owner;
        this.newspaper = newspaper;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void accept(Object param1) {
        // Logs the failure but still binds, treating the page set as left-to-right.
        Throwable e = (Throwable) param1;
        Logger.error(e);
        owner.bindContent(newspaper, false, presenter, callback);
    }
}
