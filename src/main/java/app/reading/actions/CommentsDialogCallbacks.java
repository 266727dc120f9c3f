/*
 * Listener for the comments thread dialog that only stores a CommentsThreadLauncher; it declares
 * no listener methods of its own.
 */
package app.reading.actions;

import com.evsanor.pressreader.android.reading.nativeflow.CommentsThreadLauncher;
import com.evsanor.pressreader.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment;

public final class CommentsDialogCallbacks implements CommentsThreadDialogFragment.Listener {

    public final CommentsThreadLauncher launcher;

    public CommentsDialogCallbacks(CommentsThreadLauncher launcher) {
        this.launcher = launcher;
    }
}
