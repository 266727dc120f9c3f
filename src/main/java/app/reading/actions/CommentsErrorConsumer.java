/*
 * Error handler for loading a comments thread. It logs the failure, hides the launcher's progress,
 * and shows the fallback thread at the stored x and y and anchor, for the stored article and with
 * the stored animation flag.
 */
package app.reading.actions;

import android.view.View;

import app.logging.Logger;
import model.Article;
import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.reading.nativeflow.CommentsThreadLauncher;

public final class CommentsErrorConsumer implements Consumer {

    public final CommentsThreadLauncher launcher;

    public final Article article;

    public final View anchor;

    public final int x;

    public final int y;

    public final boolean animated;

    public CommentsErrorConsumer(CommentsThreadLauncher launcher, Article article, View anchor, int x, int y,
            boolean animated) {
        this.launcher = launcher;
        this.article = article;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
        this.animated = animated;
    }

    @Override
    public final void accept(Object o) {
        // Only Throwable values are accepted; any other value fails this cast before anything is
        // logged.
        Throwable error = (Throwable) o;
        CommentsThreadLauncher launcher = this.launcher;
        Logger.log(error);
        launcher.hideProgress();
        Article article = this.article;
        boolean animated = this.animated;
        // All values passed here were fixed at construction; nothing is taken from the error
        // itself.
        launcher.showThreadFallback(this.x, y, anchor, article, animated);
    }
}
