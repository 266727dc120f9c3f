/*
 * RxJava Action whose run does no work; LayoutLoadedConsumer passes it as the completion callback
 * for the radio load.
 */
package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

public final class NoOpTask implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        String str = NewspaperView.pendingArticleId;
    }
}
