/*
 * Runnable that posts NewspaperTask kind 0 for the view to the shared handler, so that task runs
 * as a later message instead of inside this one.
 */
package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

import app.util.CloseableUtils;

public final class PostInvalidateTask implements Runnable {
    public final NewspaperView newspaperView;

    public PostInvalidateTask(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = NewspaperView.pendingArticleId;
        NewspaperView newspaperView = this.newspaperView;
        newspaperView.getClass();
        CloseableUtils.ensureHandler();
        CloseableUtils.handler.post(new NewspaperTask(0, newspaperView));
    }
}
