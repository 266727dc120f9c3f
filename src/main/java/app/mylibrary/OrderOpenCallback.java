/*
 * Runs when an order started through NewspaperOpenCallback finishes. It logs the order and its
 * options. When the order succeeded and the options ask for both fullIssue and allowShare, it
 * opens the stored item through MyLibraryOpener.openItem. Then, if the request_user_info
 * preference is set, it clears the flag and asks the notifications repository to request user
 * details through the activity's router fragment.
 */
package app.mylibrary;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.di2.AppContainer;
import app.dialogs.OrderHelper;
import app.navigation.NavigationController;
import app.navigation.NavigationHost;
import app.newspaper.listeners.HostActivity;

public final class OrderOpenCallback implements OrderHelper.ResultCallback {
   public final CatalogIssue catalogItem;
   public final IssueLoader.OpenOptions openOptions;
   /**
    * The host activity, used both to open the item and to find a router fragment.
    */
   public final HostActivity newspaperModel;
   public final NewspaperInfo newspaperInfo;
   public final Runnable onFinished;

   public OrderOpenCallback(CatalogIssue catalogItem, IssueLoader.OpenOptions openOptions, HostActivity newspaperModel, NewspaperInfo newspaperInfo, Runnable onFinished) {
      this.catalogItem = catalogItem;
      this.openOptions = openOptions;
      this.newspaperModel = newspaperModel;
      this.newspaperInfo = newspaperInfo;
      this.onFinished = onFinished;
   }

   @Override
   public final void onResult(boolean success) {
      String message = "Order completed for " + this.catalogItem.cid;
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      logger.tag("OpenNewspaperHelper");
      logger.d(message);
      logger.tag("OpenNewspaperHelper");
      Object[] args = new Object[1];
      IssueLoader.OpenOptions options = this.openOptions;
      args[0] = options.toString();
      logger.d("Options: %s", args);
      HostActivity activity = this.newspaperModel;
      // Example: download with openAfter false leaves both flags false, so the order completes
      // without opening anything.
      if (success && options.fullIssue && options.allowShare) {
         logger.tag("OpenNewspaperHelper");
         logger.d("Opening My Library Item");
         // openItem looks the issue up again, so it opens only once the order has put the item in
         // the library; the date in info was filled in by NewspaperOpenCallback.
         MyLibraryOpener.openItem(activity, this.newspaperInfo, this.onFinished);
      }

      // Runs whether or not the order succeeded.
      if (AppContainer.getInstance().getLanguageConfig().preferences.getBoolean("request_user_info", false)) {
         // Cleared before the request, so each time the flag is set the user is asked only once.
         AppContainer.getInstance().getLanguageConfig().setRequestUserInfo(false);
         // Other activity types have the flag cleared without being asked.
         if (activity instanceof NavigationHost) {
            RouterFragment fragment = NavigationController.ActivityUtil.getRouterFragment(activity);
            AppContainer.getInstance().getNotificationsRepository().requestUserInfo(fragment);
         }
      }

   }
}
