/*
 * Success handler for loading a comments thread. It hides the launcher's progress, then shows the
 * loaded thread at the stored x and y and anchor, for the stored article.
 */
package app.reading.actions;

import android.view.View;

import fq.CommentsThread;
import model.Article;
import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.reading.nativeflow.CommentsThreadLauncher;

public final class CommentsLoadedConsumer implements Consumer {

    public final CommentsThreadLauncher launcher;

    public final Article article;

    public final View anchor;

    public final int x;

    public final int y;

    public final boolean animated;

    public CommentsLoadedConsumer(CommentsThreadLauncher launcher, Article article, View anchor, int x, int y) {
        this.launcher = launcher;
        this.article = article;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
        // The constructor takes no animation flag, so this consumer always shows the thread
        // without animation.
        animated = false;
    }

    @Override
    public final void accept(Object o) {
        // Values that are not a CommentsThread fail this cast before the progress is hidden.
        CommentsThread thread = (CommentsThread) o;
        CommentsThreadLauncher launcher = this.launcher;
        launcher.hideProgress();
        launcher.showThread(x, y, anchor, article, thread, animated);
    }
}
