/*
 * Run by startRefresh on the io scheduler, it downloads every service's subscriptions and replaces
 * that service's rows in the local table. For each service, SubscriptionListener parses the
 * response into a list; the old rows are then deleted and the new ones saved. A failure for one
 * service is logged and the loop moves on. Afterwards it reloads the whole table, updates the sync
 * state, posts the list to the main thread and returns it as the Single's value.
 */
package app.subscriptions;

import android.database.sqlite.SQLiteDatabase;

import app.api.ActivationRequest;

import app.util.CloseableUtils;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class RefreshSubscriptionsTask implements Callable {
    @Override
    public final Object call() {
        CloseableUtils.ensureMainLooper();
        CloseableUtils.mainHandler.post(new ActionRunnable(0));
        ArrayList before = SubscriptionSync.loadSubscriptions();
        Iterator iterator = SubscriptionSync.serviceManager.getServices().iterator();
        while (iterator.hasNext()) {
            String[] args = new String[1];
            Service service = (Service) iterator.next();
            try {
                ArrayList fetched = new ArrayList<>();
                ActivationRequest request = new ActivationRequest("get-subscriptions", false);
                request.body = "<subscription-type>All</subscription-type>";
                request.root.getChild("subscription").setStartElementListener(new SubscriptionListener(service, fetched));
                // The request and parse finish before anything is deleted, so a failed request or
                // parse leaves this service's old rows in place.
                request.executeWithTimeouts(3000, 30000, service, null);
                SubscriptionStore store = SubscriptionSync.store;
                SQLiteDatabase database = store.presenter.getDatabase();
                args[0] = service.getName();
                // The delete and the save are separate steps, not one transaction: rows are
                // removed before saveSubscriptions runs. Rows whose service_name differs are
                // untouched.
                database.delete("subscriptions", "service_name=?", args);
                store.saveSubscriptions(fetched);
            } catch (Exception e) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("AutoDelivery");
                logger.e(e);
            }
        }
        ArrayList after = SubscriptionSync.loadSubscriptions();
        SubscriptionSync.updateSyncState(before, after);
        CloseableUtils.ensureMainLooper();
        CloseableUtils.mainHandler.post(new PostResultRunnable(after));
        return after;
    }
}
