/*
 * Handles two kinds of click, chosen by type. Type 0 asks a GiftViewHolder to request its gift
 * link. Any other type clears search history for a ClearHistoryItemFactory's adapter. That second
 * path disposes the adapter's pending subscriptions, then starts two independent Completables. One
 * runs ClearHistoryTask against the local SearchDatabase on the io scheduler and logs failures.
 * The other removes history through SearchRequests and hands completion to ActionTask on the main
 * thread. Both subscriptions are stored in the adapter's CompositeDisposable, so a later clear
 * cancels them.
 */
package app.catalog2;

import android.view.View;

import app.newspaper.listeners.ActionTask;

import app.api.SearchRequests;

import app.di2.AppContainer;

import errors.ErrorLogger;

import io.reactivex.schedulers.Schedulers;

import app.db.NoOpRunnable;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import io.reactivex.Completable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.search2.ClearHistoryItemFactory;
import app.search2.ClearHistoryTask;
import app.search2.SearchDatabase;
import app.search2.SearchResultsAdapter;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and decides which class target is cast to.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every value other than 0 falls into the default branch, so target must then be a
        // ClearHistoryItemFactory or the cast throws.
        switch (type) {
            case 0: {
                final GiftViewHolder holder = (GiftViewHolder) target;
                holder.requestGiftLink();
                break;
            }
            default: {
                final ClearHistoryItemFactory factory = (ClearHistoryItemFactory) target;
                final SearchResultsAdapter adapter = factory.owner;

                // Clearing first cancels work still pending from an earlier click before new work
                // is added to the same container.
                adapter.disposables.clear();

                SearchDatabase db = AppContainer.getInstance().getJobScheduler();
                ClearHistoryTask clearTask = new ClearHistoryTask(db);
                Completable task =
                        new CompletableFromAction(clearTask)
                                .subscribeOn(Schedulers.io());
                // ErrorLogger receives any failure of the local clear; NoOpRunnable is the
                // completion action, so success needs no follow-up.
                final CallbackCompletableObserver observer =
                        new CallbackCompletableObserver(new ErrorLogger(1), new NoOpRunnable());
                task.subscribe(observer);
                adapter.disposables.add(observer);

                // The two tasks are not chained: the remote removal starts at once and does not
                // wait for the local clear to finish.
                task =
                        new CompletableFromSingle(
                                SearchRequests.removeHistory(
                                        adapter.getMaxResults())
                                        .observeOn(AndroidSchedulers.mainThread()).toSingleDefault(0));
                // ActionTask(3, factory) runs as the completion action once the remote removal
                // finishes on the main thread.
                CallbackCompletableObserver callback =
                        new CallbackCompletableObserver(new ActionTask(3, factory));
                task.subscribe(callback);
                adapter.disposables.add(callback);
                break;
            }
        }
    }
}
