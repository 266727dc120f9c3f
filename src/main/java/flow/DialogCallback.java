/*
 * Answers the two buttons of an alert: the primary one runs an optional action, and the secondary
 * one navigates to the route from the fragment's getDialogRouter.
 */
package flow;

import alerts.AlertHelper;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

public final class DialogCallback implements AlertHelper.Callback {
    public final Runnable callback;
    public final FlowRouterFragment router;

    public DialogCallback(Runnable runnable, FlowRouterFragment flowRouterFragment) {
        this.callback = runnable;
        this.router = flowRouterFragment;
    }

    @Override
    public final void onPrimary() {
        // With a null action the primary button does nothing here.
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onSecondary() {
        // The navigation controller is looked up from the app container on each press, not kept in
        // a field.
        AppContainer.getInstance().getNavigationController().navigate(this.router.getDialogRouter());
    }
}
