package app.tasks;

/** Asks the text view dialog again to show the MiroVik (on-site content) dialog, once its page is ready (posted with a delay). */
public final class ShowMiroVikTask implements Runnable {
    public final TextViewDialog dialog;
    public final boolean showProgress;

    public ShowMiroVikTask(TextViewDialog dialog, boolean showProgress) {
        this.dialog = dialog;
        this.showProgress = showProgress;
    }

    @Override
    public final void run() {
        dialog.showMiroVikDialog(showProgress);
    }
}
