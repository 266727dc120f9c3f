/*
 * Adds one catalog id as a subscription on one service, off the main thread. It marks the
 * subscriptions stream and snapshots the stored rows. It then deletes any stored order for the
 * same cid, creates a new order if asked, reloads the table, updates the sync state from the
 * before and after lists, and posts the new list to the main thread. doInBackground returns null
 * on success or an error message, and onPostExecute turns that into the callback's onSuccess or
 * onError on the UI thread.
 */
package app.subscriptions;

import android.os.AsyncTask;

import app.dialogs.Resource;

import app.subscription.AutoDeliverySubscription;

import app.util.CloseableUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.util.ArrayList;

public final class AddSubscriptionTask extends AsyncTask {
    public final String cid;
    public final Service service;
    public final boolean removeSupplements;
    public final boolean createOrder;
    public final boolean includeSupplements;
    public final SubscriptionSync.SubscriptionCallback callback;

    public AddSubscriptionTask(Service service, SubscriptionSync.SubscriptionCallback subscriptionCallback, String cid, boolean removeSupplements, boolean createOrder, boolean includeSupplements) {
        this.cid = cid;
        this.service = service;
        this.removeSupplements = removeSupplements;
        this.createOrder = createOrder;
        this.includeSupplements = includeSupplements;
        this.callback = subscriptionCallback;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        CloseableUtils.ensureMainLooper();
        // Both this posted runnable and the direct onNext below publish a copy of the current
        // value. The direct one runs now on the worker thread; the posted one runs later on the
        // main thread.
        CloseableUtils.mainHandler.post(new ActionRunnable(0));
        io.reactivex.subjects.BehaviorSubject subject = SubscriptionSync.subscriptionsSubject;
        Resource resource = (Resource) subject.getValue();
        subject.onNext(Resource.copy(resource, false, 3));
        // Snapshot taken before any change, so updateSyncState can tell whether the list went from
        // empty to non-empty.
        ArrayList before = SubscriptionSync.loadSubscriptions();
        Service service = this.service;
        String cid = this.cid;
        AutoDeliverySubscription existing = SubscriptionSync.findSubscription(service, cid);
        // removeSubscription logs and swallows its own failures, so a failed delete does not stop
        // the add. removeSupplements is passed as its includeSupplements argument, with
        // keepSubscription false.
        if (existing != null) {
            SubscriptionSync.removeSubscription(existing, removeSupplements, false);
        }
        if (createOrder) {
            try {
                AutoDeliveryOrders.addOrder(service, cid, this.includeSupplements);
            } catch (ResponseException e) {
                timber.log.Timber.e(e);
                ArrayList current = SubscriptionSync.loadSubscriptions();
                SubscriptionSync.updateSyncState(before, current);
                CloseableUtils.ensureMainLooper();
                CloseableUtils.mainHandler.post(new PostResultRunnable(current));
                return e.getErrorMessage();
            }
        }
        // When createOrder is true, addOrder has already waited for a full refresh, so this reload
        // reads the rows that refresh stored.
        ArrayList after = SubscriptionSync.loadSubscriptions();
        SubscriptionSync.updateSyncState(before, after);
        CloseableUtils.ensureMainLooper();
        CloseableUtils.mainHandler.post(new PostResultRunnable(after));
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Null means success; any non-null string is an error message for the callback.
        String str = (String) obj;
        SubscriptionSync.SubscriptionCallback callback = this.callback;
        if (str == null) {
            callback.onSuccess();
        } else {
            callback.onError(str);
        }
    }
}
