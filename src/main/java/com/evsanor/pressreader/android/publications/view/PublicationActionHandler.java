/*
 * Holds a callback for a chosen category or an opened publication, plus one CompositeDisposable.
 * getDisposables returns that same instance on every call, so subscriptions added through it are
 * disposed of together.
 */
package com.evsanor.pressreader.android.publications.view;

import app.search.Category;

import io.reactivex.disposables.CompositeDisposable;

import app.publications.ui3.ImageCallback;

public final class PublicationActionHandler {
    public interface PublicationActionCallback {
        void onSelected(Category category);
        void onOpened(String str, int i, ImageCallback openSource);
    }

    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public PublicationActionCallback callback;

    public CompositeDisposable getDisposables() {
        return subscriptions;
    }
}
