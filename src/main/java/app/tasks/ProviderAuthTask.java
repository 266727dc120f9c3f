/*
 * Opens an AuthDialog for the given id on the bridge owner's context. On success, error or cancel
 * it runs TextViewAPI.processExternalAuth() with no argument, so the page re-checks the result
 * itself; onCompleted runs nothing.
 */
package app.tasks;

import android.os.Bundle;

import vr.AuthDialog;

public final class ProviderAuthTask implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final String providerId;

    public ProviderAuthTask(TextViewDialog.JsBridge bridge, String providerId) {
        this.bridge = bridge;
        this.providerId = providerId;
    }

    @Override
    public final void run() {
        TextViewDialog.JsBridge bridge = this.bridge;

        // The bridge's call() posts this task with the page's http or https URL as the id, so the
        // dialog is created on the handler's thread rather than the bridge's.
        new AuthDialog(bridge.owner.getContext(), providerId, new AuthDialog.Listener() {
            @Override
            public void onSuccess(Bundle parameters) {
                bridge.owner.runJs("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onError(String message) {
                bridge.owner.runJs("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onCancel() {
                bridge.owner.runJs("TextViewAPI.processExternalAuth()");
            }
        }).show();
    }
}
