/*
 * Error handler for an order: it closes the loader's dialog, logs the error, and still reports a
 * result to the order callback unless the activity is finishing.
 */
package app.mylibrary;

import app.dialogs.OrderHelper;
import app.newspaper.listeners.HostActivity;

public final class OrderErrorCallback implements io.reactivex.functions.Consumer {
   public final IssueLoader controller;
   public final OrderHelper.ResultCallback callback;
   public final HostActivity activity;
   public final boolean refresh;

   public OrderErrorCallback(IssueLoader controller, OrderHelper.ResultCallback callback, HostActivity activity, boolean refresh) {
      this.controller = controller;
      this.callback = callback;
      this.activity = activity;
      this.refresh = refresh;
   }

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable) value;
      // The dialog closes first, so it does not stay on screen whichever branch follows.
      this.controller.dismissDialog();
      timber.log.Timber.e(error);
      OrderHelper.ResultCallback callback = this.callback;
      // The callback receives the refresh flag given at construction, whatever the error was.
      if (callback != null && !this.activity.isFinishing()) {
         callback.onResult(this.refresh);
      }

   }
}
