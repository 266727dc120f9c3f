/*
 * Handles an Rx error in one of two modes, chosen by the runtime type of target. With a
 * GiftViewHolder target, it ends the gift's progress and logs the error. Otherwise it logs the
 * error and binds the owner's page set with right-to-left off. That is the same bindContent call
 * that RightToLeftConsumer makes on success, so content still shows when the direction lookup
 * fails.
 */
package app.catalog2;

import listeners.ArticleListener;

import io.reactivex.functions.Consumer;

import logging.Logger;

import pages.PageSet;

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
        // This constructor leaves target null, so accept always takes the page-set path and needs
        // owner to be non-null.
        this.kind = 0;
        this.target = null;
    }

    /** Kind 1: the direct link of the GiftViewHolder target failed. */
    public final int kind;
    public final Object target;

    public ErrorConsumer(int kind, Object target) {
        // With this constructor, owner is null, so target must be a GiftViewHolder or accept will
        // throw on the bindContent call.
        this(null, null, null, null, kind, target);
    }

    private ErrorConsumer(OwnerPageSetHolder owner, PageSet newspaper, ArticleListener presenter,
                          ArticlePreviewLayoutManager callback, int kind, Object target) {
        this.owner = owner;
        this.newspaper = newspaper;
        this.presenter = presenter;
        this.callback = callback;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object param1) {
        // kind is stored but accept decides only by target's type.
        if (target instanceof GiftViewHolder) {
            // The gift's progress closes; the failure is logged.
            ((GiftViewHolder) target).dismissProgress();
            Logger.error((Throwable) param1);
            return;
        }
        Throwable e = (Throwable) param1;
        Logger.error(e);
        owner.bindContent(newspaper, false, presenter, callback);
    }
}
