/*
 * Prompt listener that does nothing on cancel. On confirm, it asks the app navigator to show
 * sign-in in the router fragment of the controller's host view.
 */
package app.reading.actions;

import app.di2.AppContext;
import app.dialogs.PromptDialog;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleActionsController;

public final class RouterPromptListener implements PromptDialog.Listener {

    public final ArticleActionsController controller;

    public RouterPromptListener(ArticleActionsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onConfirm() {
        // The router fragment is looked up at confirm time, not when the listener is built.
        AppContext.getInstance().getNavigator().showSignInFor(controller.hostView.getRouterFragment());
    }
}
