/*
 * Cancels the loader's pending RxJava subscription when the dialog is cancelled, and does nothing
 * when the loader holds no subscription.
 */
package app.mylibrary;

import android.content.DialogInterface;

public final class CancelDownloadListener implements DialogInterface.OnCancelListener {
   public final IssueLoader controller;

   public CancelDownloadListener(IssueLoader controller) {
      this.controller = controller;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      // The field is read once into a local, so the null check and the cancel act on the same
      // object.
      io.reactivex.internal.subscribers.LambdaSubscriber disposable = this.controller.disposable;
      if (disposable != null) {
         io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(disposable);
      }

   }
}
