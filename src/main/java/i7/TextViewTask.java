package i7;

import app.tasks.TextViewDialog;

/**
 * Kind 2: the text view's page asked for an article's text ("textview"): the dialog's host opens it
 * (its primary callback, as the reader's popup listener answers it).
 */
public final class TextViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public TextViewTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            TextViewDialog.JsBridge bridge = (TextViewDialog.JsBridge) target;
            bridge.dialog.fragmentHost.e();
        }
    }
}
