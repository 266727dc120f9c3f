/*
 * Runnable that closes the owning dialog, then calls clear on the container's NavigationController
 * with the router found from the dialog's context.
 */
package app.tasks;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;
import app.navigation.NavigationController;

public final class ShowFragmentTask implements Runnable {
    public final TextViewDialog.JsBridge owner;

    public ShowFragmentTask(TextViewDialog.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.destroy();
        RouterFragment routerFragment = NavigationController.ActivityUtil.getRouterFragment(this.owner.dialog.getContext());
        // When the context has no router, null is passed on unchecked.
        AppContainer.getInstance().getNotificationsRepository().clear(routerFragment);
    }
}
