package app.tasks;

/** Asks the text view dialog again to show the invalid-subscription message, once its page is ready (posted with a delay). */
public final class ShowInvalidSubscriptionTask implements Runnable {
    public final TextViewDialog dialog;
    public final String message;

    public ShowInvalidSubscriptionTask(TextViewDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        dialog.showInvalidSubscriptionDialog(message);
    }
}
