/*
 * Sends XML request bodies through ActivationRequest to create and delete auto-delivery orders.
 * addOrder requests a one-year order with every weekday scheduled and zero print copies. It reads
 * the response's status element through a TextCapture and accepts only an exact success text;
 * after a confirmed order it runs a subscription refresh and waits for it. deleteOrder sends the
 * item id, plus the CID and flags when supplements are included, and does not inspect the
 * response.
 */
package app.subscriptions;

import app.api.ActivationRequest;

import app.dialogs.MutableRef;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class AutoDeliveryOrders {
    /**
     * Throws ResponseException when the server does not confirm the order or the request fails
     * (other failures are logged first). The refresh at the end runs only after success.
     */
    public static void addOrder(Service service, String cid, boolean includeSupplements) throws ResponseException {
        try {
            Calendar calendar = Calendar.getInstance();
            // Locale.US keeps the month, day and year digits ASCII whatever the device locale is.
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            MutableRef statusRef = new MutableRef<>();
            String body = "<activation-id>" + service.getActivationId() + "</activation-id>";
            body = body + "<CID>" + cid + "</CID>";
            body = body + "<subscribe-only>1</subscribe-only>";
            body = body + "<start-date>" + dateFormat.format(calendar.getTime()) + "</start-date>";
            // Field 1 is Calendar.YEAR, so end-date falls one year after start-date. Calendar.add
            // clamps the day, so a 02/29 start ends on 02/28.
            calendar.add(1, 1);
            body = body + "<end-date>" + dateFormat.format(calendar.getTime()) + "</end-date>";
            StringBuilder sb = new StringBuilder();
            sb.append(body);
            sb.append("<include-supplements>");
            sb.append(includeSupplements ? "1" : "0");
            sb.append("</include-supplements>");
            body = sb.toString() + "<print-copies>0</print-copies><schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu><schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>";
            ActivationRequest request = new ActivationRequest("create-order2", false);
            // The status element's text goes into statusRef when the element ends. It is read only
            // after execute returns.
            request.root.getChild("status").setEndTextElementListener(new TextCapture(statusRef));
            request.body = body;
            request.execute(service, null);
            // Only the exact text "AddOrder OK" passes; any other captured status throws.
            if (!"AddOrder OK".equals(statusRef.value)) {
                throw new ResponseException(-1, "Failed");
            }
        } catch (ResponseException e) {
            timber.log.Timber.e(e);
            throw e;
        } catch (Exception e2) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("AutoDelivery");
            logger.e(e2);
            throw new ResponseException(-1, "Failed");
        }
        // Placed after the try, so it runs only on success. blockingGet blocks this thread until
        // the refresh finishes on the io scheduler, so callers must not be on the main thread.
        SubscriptionSync.startRefresh().blockingGet();
    }

    public static void deleteOrder(Service service, long itemId, String cid, boolean includeSupplements, boolean keepSubscription) {
        ActivationRequest request = new ActivationRequest("delete-order", false);
        String body = "<item-id>" + itemId + "</item-id>";
        // The CID and keep-parent elements are added only when includeSupplements is true, so
        // keepSubscription has no effect on its own.
        if (includeSupplements) {
            body = je.a_2.a(body, " <CID>", cid, "</CID> <include-supplements>1</include-supplements>");
            if (keepSubscription) {
                body = t.a_2.a(body, " <keep-parent>1</keep-parent>");
            }
        }
        request.body = body;
        // Any exception from execute propagates to the caller; removeSubscription catches and logs
        // it.
        request.execute(service, null);
    }
}
