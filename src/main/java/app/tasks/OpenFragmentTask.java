/*
 * Runnable that closes the owning dialog, then navigates through the container's
 * NavigationController using the router of the navigation host found from the dialog's activity
 * field.
 */
package app.tasks;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;
import app.navigation.NavigationController;
import app.navigation.NavigationHost;

public final class OpenFragmentTask implements Runnable {
    public final TextViewDialog.JsBridge owner;

    public OpenFragmentTask(TextViewDialog.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TextViewDialog textViewDialog = this.owner.dialog;
        textViewDialog.destroy();
        NavigationHost host = NavigationController.ActivityUtil.getHost(textViewDialog.activity);
        NavigationController notificationsRepository = AppContainer.getInstance().getNotificationsRepository();
        RouterFragment routerFragment = host.getRouter();
        // No fragment is passed here; the destination depends only on the fixed arguments 2008 and
        // 8.
        NavigationController.navigate(notificationsRepository, routerFragment, null, 2008, 8);
    }
}
