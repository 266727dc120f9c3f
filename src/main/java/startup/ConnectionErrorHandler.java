package startup;

import app.dialogs.PromptDialog;

/** The result callback of a connection error prompt: told when the error is shown. */
public interface ConnectionErrorHandler extends PromptDialog.ResultCallback {
    void onConnectionError();
}
