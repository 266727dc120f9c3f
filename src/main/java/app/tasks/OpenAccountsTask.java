/*
 * Runnable that opens the accounts fragment from the owning dialog. It finds the router from the
 * dialog's context and reads the current service from the container's NavigationController. It
 * builds the fragment with that service's id only when the service is active, and shows the
 * fragment only if a router was found.
 */
package app.tasks;

import com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountsFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import app.navigation.NavigationController;

public final class OpenAccountsTask implements Runnable {
    public final TextViewDialog.JsBridge owner;

    public OpenAccountsTask(TextViewDialog.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RouterFragment routerFragment = NavigationController.ActivityUtil.getRouterFragment(this.owner.dialog.getContext());
        NavigationController notificationsRepository = AppContainer.getInstance().getNotificationsRepository();
        Service service = notificationsRepository.serviceProvider.get();
        // An inactive service is treated like no service, so the fragment gets a null id instead
        // of that service's id.
        if (service != null && !service.isActive()) {
            service = null;
        }
        AccountsFragment fragment = notificationsRepository.fragmentFactory.createAccountsFragment(service != null ? service.id : null);
        if (routerFragment != null) {
            RouterFragment.openFragment(routerFragment, fragment, notificationsRepository.getTag(fragment), null, 4);
        }
    }
}
