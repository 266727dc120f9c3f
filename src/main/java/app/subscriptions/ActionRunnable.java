/*
 * Posted to the main handler to run one of two actions chosen by the action code. An action of 0
 * publishes a copy of the current subscriptions state again, and any other value clears the
 * WebView cache.
 */
package app.subscriptions;

import android.webkit.WebView;

import app.cache.ImageCache;

import app.di2.AppContainer;

import app.dialogs.Resource;

public final class ActionRunnable implements Runnable {
    public final int action;

    public ActionRunnable(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.action != 0) {
            // Reading the instance makes sure the cache class is initialized first.
            ImageCache cache = ImageCache.instance;
            // clearCache(true) also deletes disk files, and the WebView cache is shared by the
            // whole app, not only by this new WebView.
            new WebView(AppContainer.getInstance().appContext).clearCache(true);
            return;
        }
        io.reactivex.subjects.BehaviorSubject subject = SubscriptionSync.subscriptionsSubject;
        Resource resource = (Resource) subject.getValue();
        subject.onNext(Resource.copy(resource, false, 3));
    }
}
