package app.tasks;

/** Asks the text view dialog again to show the advanced search dialog, once its page is ready (posted with a delay). */
public final class ShowAdvSearchTask implements Runnable {
    public final TextViewDialog dialog;
    public final String contextData;

    public ShowAdvSearchTask(TextViewDialog dialog, String contextData) {
        this.dialog = dialog;
        this.contextData = contextData;
    }

    @Override
    public final void run() {
        dialog.showAdvSearchDialog(contextData);
    }
}
