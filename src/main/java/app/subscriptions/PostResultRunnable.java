/*
 * Posted to the main handler to publish a finished subscription list as Resource.Success on the
 * shared subject, so that emission happens on the main thread.
 */
package app.subscriptions;

import app.dialogs.Resource;

import java.util.ArrayList;
import java.util.List;

public final class PostResultRunnable implements Runnable {
    public final List subscriptions;

    public PostResultRunnable(ArrayList list) {
        this.subscriptions = list;
    }

    @Override
    public final void run() {
        Resource.Success success = new Resource.Success<>(this.subscriptions, false);
        SubscriptionSync.subscriptionsSubject.onNext(success);
    }
}
