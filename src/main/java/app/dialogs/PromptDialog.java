/*
 * Base for prompt dialogs, holding the Context and optional listeners that subclasses call. Each
 * listener field starts null, so callers must check it first; ResultCallback declares no methods,
 * and ConnectionErrorDialog casts it to a concrete type.
 */
package app.dialogs;

import android.content.Context;

public abstract class PromptDialog {
    public ConnectedListener connectedListener;
    public final Context context;
    public CloseListener closeListener;
    public String errorMessage;
    public ResultCallback resultCallback;

    public interface CloseListener {
        void onClose();
    }

    public interface ConnectedListener {
        void onConnected();
    }

    public interface ResultCallback {
    }

    /** Told which of the prompt's two buttons was tapped. */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    public PromptDialog(Context context) {
        this.context = context;
    }
}
