package app.mylibrary;

import app.dialogs.NetworkUtils;
import app.dialogs.OrderHelper;
import app.library.MyLibraryItem;

public final class ReloadTask implements Runnable {
   public final IssueLoader controller;
   public final boolean refresh;

   public ReloadTask(IssueLoader controller, boolean refresh) {
      this.controller = controller;
      this.refresh = refresh;
   }

   @Override
   public final void run() {
      IssueLoader loader = this.controller;
      boolean fullIssue = loader.fullIssue;
      // With mobile data restricted, a stored item is marked downloading. A selected item also has
      // its download stopped, and an unselected one forces a partial load.
      if (NetworkUtils.isMobileDataRestricted()) {
         MyLibraryItem item = loader.storeProvider.get().findIssue(loader.issueCode, loader.issueDate);
         if (item != null) {
            if (item.isSelected) {
               item.markDownloading();
               item.stopDownload();
            } else {
               item.markDownloading();
               fullIssue = false;
            }
         }
      }

      OrderHelper.ResultCallback callback = loader.extraCallback;
      OrderHelper.OrderState state = loader.task.orderState;
      // Passes the possibly lowered fullIssue together with the loader's current callback and
      // order state.
      loader.loadIssue(loader.context, callback, this.refresh, fullIssue, state);
   }
}
