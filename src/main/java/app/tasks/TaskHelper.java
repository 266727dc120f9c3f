package app.tasks;

import android.content.Context;
import android.webkit.WebViewClient;

import app.dialogs.PromptDialog;

/**
 * A helper of the app's web dialogs, holding the context they were opened in. Its LinkHandler is
 * the page client whose external links are confirmed and then opened from that context
 * (authorization.ActionClickListener, kinds other than 0).
 */
public class TaskHelper extends PromptDialog {

    public TaskHelper(final Context context) {
        super(context);
    }

    /** The page client of a web dialog: owner gives the context its links are opened from. */
    public static class LinkHandler extends WebViewClient {
        public final TaskHelper owner;

        public LinkHandler(final TaskHelper owner) {
            this.owner = owner;
        }
    }
}
