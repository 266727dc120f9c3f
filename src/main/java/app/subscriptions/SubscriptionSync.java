/*
 * Static hub for auto-delivery subscriptions. It holds the local store, the service manager, the
 * user settings and a BehaviorSubject that starts Idle and carries the latest subscriptions state.
 * Reads go through loadSubscriptions and findSubscription, which map cursors with
 * readSubscriptions. Writes go through addSubscription (an AsyncTask), removeSubscription and
 * startRefresh (a Single). The add and refresh paths reload the table, pass before and after lists
 * to updateSyncState, and post the new list to the subject. The static fields are built when the
 * class loads, so AppContainer must be ready by then.
 */
package app.subscriptions;

import android.database.Cursor;
import android.os.AsyncTask;

import app.db.QueryHelper;

import app.di2.AppContainer;

import app.dialogs.Resource;

import app.provider.UserSettings;

import app.subscription.AutoDeliverySubscription;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class SubscriptionSync {
    public static final SubscriptionStore store = new SubscriptionStore(AppContainer.getInstance().databaseHelper);
    public static final AutoDeliveryOrders orderManager = new AutoDeliveryOrders();
    public static final ServiceManager serviceManager = AppContainer.getInstance().getAccountManager();
    public static final UserSettings userSettings = AppContainer.getInstance().getLanguageConfig();
    /**
     * Starts as Idle. ActionRunnable(0) republishes a copy and PostResultRunnable publishes
     * Success, and a new subscriber receives the latest of these at once.
     */
    public static final io.reactivex.subjects.BehaviorSubject<Resource<List<AutoDeliverySubscription>>> subscriptionsSubject = io.reactivex.subjects.BehaviorSubject.createDefault(new Resource.Idle<>());

    /**
     * Called on the main thread by AddSubscriptionTask.onPostExecute. onError gets the server's
     * message or "Failed".
     */
    public interface SubscriptionCallback {
        void onError(String str);

        void onSuccess();
    }

    /**
     * Reads every row of every service with no filter, in the order SQLite returns them.
     */
    public static ArrayList loadSubscriptions() {
        return readSubscriptions(QueryHelper.query(store.presenter.getDatabase(), "subscriptions", null, null, null, null));
    }

    /**
     * An empty after list sets (false, false) whatever before held. An empty before with a
     * non-empty after sets (true, false). A non-empty before with a non-empty after leaves the
     * settings untouched. For example, going from 0 rows to 2 sets (true, false), while going from
     * 2 rows to 3 changes nothing.
     */
    public static void updateSyncState(ArrayList before, ArrayList after) {
        boolean empty = after.isEmpty();
        UserSettings settings = userSettings;
        if (empty) {
            settings.setSyncState(false, false);
        } else if (before.isEmpty() && !after.isEmpty()) {
            settings.setSyncState(true, false);
        }
    }

    /**
     * Deletes the order on the server first, then the local row by id. If deleteOrder throws, the
     * local row stays. All failures are logged and swallowed, so the caller cannot tell whether
     * removal worked.
     */
    public static void removeSubscription(AutoDeliverySubscription autoDeliverySubscription, boolean includeSupplements, boolean keepSubscription) {
        try {
            Service service = serviceManager.getService(autoDeliverySubscription.serviceName);
            long id = autoDeliverySubscription.subscriptionId;
            String catalogId = autoDeliverySubscription.catalogId;
            AutoDeliveryOrders.deleteOrder(service, id, catalogId, includeSupplements, keepSubscription);
            SubscriptionStore subscriptionStore = store;
            try {
                // The id is a long, so the concatenated where clause holds only digits, for
                // example "id = 42".
                subscriptionStore.presenter.getDatabase().delete("subscriptions", "id = " + autoDeliverySubscription.subscriptionId, null);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
            if (includeSupplements) {
                startRefresh();
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Returns the first stored row whose CID and service name match. It returns null when service
     * is null or nothing matches, and with duplicates SQLite decides which row comes first.
     */
    public static AutoDeliverySubscription findSubscription(Service service, String str) {
        SubscriptionStore subscriptionStore = store;
        Cursor cursor;
        if (service == null) {
            cursor = null;
        } else {
            // Upper-case CID and SERVICE_NAME still match the lower-case columns, because SQLite
            // column names are case-insensitive.
            cursor = QueryHelper.query(subscriptionStore.presenter.getDatabase(), "subscriptions", null, "CID=? AND SERVICE_NAME=?", new String[]{str, service.getName()}, null);
        }
        ArrayList list = readSubscriptions(cursor);
        if (list != null && !list.isEmpty()) {
            return (AutoDeliverySubscription) list.get(0);
        }
        return null;
    }

    /**
     * Returns a cold Single. The RefreshSubscriptionsTask runs on the io scheduler once for each
     * subscription, and nothing runs until something subscribes, as addOrder does with
     * blockingGet.
     */
    public static SingleSubscribeOn startRefresh() {
        RefreshSubscriptionsTask task = new RefreshSubscriptionsTask();
        return (SingleSubscribeOn) new SingleFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** The subscription refresh as a Single, under the name the catalog load zips it by. */
    public static io.reactivex.Single fetch() {
        return startRefresh();
    }

    /**
     * Returns null for a null cursor; otherwise it returns one subscription per row, or an empty
     * list for no rows. The finally block closes the cursor even when reading throws. Columns are
     * looked up by name, so their order in the query does not matter.
     */
    public static ArrayList readSubscriptions(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList list;
        try {
            int idIndex = cursor.getColumnIndex("id");
            int serviceNameIndex = cursor.getColumnIndex("service_name");
            int cidIndex = cursor.getColumnIndex("cid");
            int titleIndex = cursor.getColumnIndex("title");
            int countryIndex = cursor.getColumnIndex("country");
            int languageIndex = cursor.getColumnIndex("language");
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(new AutoDeliverySubscription(cursor.getLong(idIndex), cursor.getString(serviceNameIndex),
                        cursor.getString(cidIndex), cursor.getString(titleIndex), cursor.getString(countryIndex),
                        cursor.getString(languageIndex)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * THREAD_POOL_EXECUTOR lets several adds run at once instead of one at a time. Each add still
     * snapshots and posts the whole table.
     */
    public static void addSubscription(Service service, SubscriptionCallback callback, String cid, boolean removeSupplements, boolean createOrder, boolean includeSupplements) {
        new AddSubscriptionTask(service, callback, cid, removeSupplements, createOrder, includeSupplements).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * addSubscription under the name the publication screen calls it by.
     */
    public static void startSubscription(Service service, SubscriptionCallback callback, String cid, boolean removeSupplements, boolean createOrder, boolean includeSupplements) {
        addSubscription(service, callback, cid, removeSupplements, createOrder, includeSupplements);
    }
}
