/*
 * Order callback for MyLibraryController. A successful order navigates to that issue's screen
 * through showIssueFragment, using the ordered date and service. In every case a set
 * request_user_info flag is cleared, and a user-info request is made through the controller's
 * activity when that activity is a NavigationHost.
 */
package app.mylibrary;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import java.util.Date;

import app.di2.AppContainer;
import app.dialogs.OrderHelper;
import app.navigation.NavigationController;
import app.navigation.NavigationHost;
import app.newspaper.listeners.HostActivity;

public final class OrderResultCallback implements OrderHelper.ResultCallback {
   public final MyLibraryController controller;
   public final CatalogIssue catalogItem;
   public final Date orderDate;
   public final Service service;

   public OrderResultCallback(MyLibraryController controller, CatalogIssue catalogItem, Date orderDate, Service service) {
      this.controller = controller;
      this.catalogItem = catalogItem;
      this.orderDate = orderDate;
      this.service = service;
   }

   @Override
   public final void onResult(boolean success) {
      MyLibraryController controller = this.controller;
      if (success) {
         CatalogIssue catalogItem = this.catalogItem;
         // orderDate and service must be non-null here, because showIssueFragment formats the date
         // and reads the service's name.
         controller.showIssueFragment(catalogItem.title, catalogItem.cid, this.orderDate, this.service);
      }

      // Same flag handling as in OrderOpenCallback: the flag is cleared first so the request
      // happens once, and activities that are not navigation hosts are skipped.
      if (AppContainer.getInstance().getLanguageConfig().preferences.getBoolean("request_user_info", false)) {
         AppContainer.getInstance().getLanguageConfig().setRequestUserInfo(false);
         HostActivity activity = controller.activity;
         if (activity instanceof NavigationHost) {
            RouterFragment fragment = NavigationController.ActivityUtil.getRouterFragment(activity);
            AppContainer.getInstance().getNotificationsRepository().requestUserInfo(fragment);
         }
      }

   }
}
