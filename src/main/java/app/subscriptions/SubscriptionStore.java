/*
 * Writes subscription rows into the "subscriptions" table of the database that the presenter
 * supplies. saveSubscriptions only inserts; callers delete old rows first. All inserts share one
 * transaction, and a thrown exception rolls the batch back and is logged, not rethrown.
 */
package app.subscriptions;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.QueryHelper;

import app.dialogs.Presenter;

import app.subscription.AutoDeliverySubscription;

import java.util.ArrayList;
import java.util.Iterator;

public final class SubscriptionStore extends QueryHelper {
    public final Presenter presenter;

    public SubscriptionStore(Presenter presenter) {
        this.presenter = presenter;
    }

    public final void saveSubscriptions(ArrayList arrayList) {
        SQLiteDatabase database = this.presenter.getDatabase();
        try {
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AutoDeliverySubscription subscription = (AutoDeliverySubscription) it.next();
                // One ContentValues is reused for every row, so clear drops the previous row's
                // values before the new ones go in.
                contentValues.clear();
                contentValues.put("id", Long.valueOf(subscription.subscriptionId));
                contentValues.put("service_name", subscription.serviceName);
                contentValues.put("cid", subscription.catalogId);
                contentValues.put("title", subscription.title);
                contentValues.put("country", subscription.country);
                contentValues.put("language", subscription.language);
                // SQLiteDatabase.insert returns -1 for a rejected row instead of throwing, so such
                // a row is skipped while the others still commit.
                database.insert("subscriptions", null, contentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back every insert in the batch.
            database.endTransaction();
        }
    }
}
