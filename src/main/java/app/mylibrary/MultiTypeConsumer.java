/*
 * An RxJava consumer whose behaviour is chosen by the type code given at construction. With type 0
 * the target is an IssueLoader, and each IssueEvent is checked against the loader's pending order.
 * When the event's downloadable item matches the ordered issue prefix and date, the result
 * callback hears of success, the dialog closes, and the loader's subscription is cancelled and
 * cleared. Any other type code stores each value into an EventHolder target.
 */
package app.mylibrary;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import app.dialogs.OrderHelper;
import app.eventbus.EventHolder;
import events.IssueEvent;

public final class MultiTypeConsumer implements io.reactivex.functions.Consumer {
   public final int type;
   public final Object target;

   public MultiTypeConsumer(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      switch (this.type) {
         case 0: {
            // Type 0 paired with a target that is not an IssueLoader, or with a value that is not
            // an IssueEvent, fails here with ClassCastException.
            IssueLoader loader = (IssueLoader) this.target;
            IssueEvent event = (IssueEvent) value;
            // Holding the loader's lock keeps the reads of request and callback, and the clearing
            // of disposable, in one step relative to other code that synchronises on the loader.
            synchronized (loader) {
               if (event.item.isDownloadable()) {
                  OrderHelper.OrderState request = loader.request;
                  if (request != null && !TextUtils.isEmpty(request.issuePrefix)) {
                     OrderHelper.OrderState current = loader.request;
                     IssueDateInfo issueDate = current.issueDate;
                     // Example: a request with prefix "abc" and date D matches only an event whose
                     // item cid is "abc" and whose issue date equals D; events for other issues
                     // are ignored.
                     if (issueDate != null && issueDate.date != null && current.issuePrefix.equals(event.item.getCid())
                           && event.item.getIssueDate().equals(loader.request.issueDate.date)) {
                        OrderHelper.ResultCallback callback = loader.resultCallback;
                        if (callback != null) {
                           callback.onResult(true);
                           loader.dismissDialog();
                        }

                        // Clearing the field after cancelling leaves later checks seeing no
                        // pending subscription.
                        io.reactivex.internal.subscribers.LambdaSubscriber disposable = loader.disposable;
                        if (disposable != null) {
                           io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(disposable);
                           loader.disposable = null;
                        }
                     }
                  }
               }
            }
            return;
         }
         default:
            ((EventHolder) this.target).value = value;
            return;
      }
   }
}
