/*
 * Callable that loads issue data for the NewspaperView's current item; LayoutLoadedConsumer runs
 * it on the io scheduler and hands the result to IssueDataConsumer.
 */
package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.concurrent.Callable;

public final class IssueDataCallable implements Callable {
    public final NewspaperView newspaperView;

    public IssueDataCallable(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.newspaperView.currentItem.loadIssueData();
    }
}
