package app.catalog2;

import android.view.View;

import app.newspaper.listeners.ActionTask;

import app.api.SearchRequests;

import app.di2.AppContainer;

import errors.ErrorLogger;

import ioscheduling.IoScheduler;

import app.db.NoOpRunnable;

import observers.CallbackSubscriber;

import operators.ActionCompletable;
import operators.IgnoreResultCompletable;

import rx.RxCompletable;

import schedulers.MainScheduler;

import app.search2.ClearHistoryItemFactory;
import app.search2.ClearHistoryTask;
import app.search2.SearchDatabase;
import app.search2.SearchResultsAdapter;

/**
 * type 0 expects a GiftViewHolder as target. Any other value expects a ClearHistoryItemFactory.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                final GiftViewHolder holder = (GiftViewHolder) target;
                holder.requestGiftLink();
                break;
            }
            default: {
                final ClearHistoryItemFactory factory = (ClearHistoryItemFactory) target;
                final SearchResultsAdapter adapter = factory.owner;

                // Cancel the adapter's pending work before clearing, so older results cannot fill
                // the list again.
                adapter.disposables.clear();

                SearchDatabase db = AppContainer.getInstance().getJobScheduler();
                ClearHistoryTask clearTask = new ClearHistoryTask(db);
                // The local clear runs on the IO scheduler. Errors are only logged and success
                // does nothing.
                RxCompletable task =
                        new ActionCompletable(clearTask)
                                .subscribeOn(IoScheduler.IO);
                final CallbackSubscriber observer =
                        new CallbackSubscriber(new NoOpRunnable(), new ErrorLogger(1));
                task.subscribe(observer);
                adapter.disposables.add(observer);

                // The remote removal runs independently of the local clear. Its result is ignored,
                // and the follow-up runs on completion on the main thread.
                task =
                        new IgnoreResultCompletable(
                                SearchRequests.removeHistory(
                                        adapter.getMaxResults())
                                        .observeOn(MainScheduler.mainThread()));
                CallbackSubscriber callback =
                        new CallbackSubscriber(new ActionTask(3, factory));
                task.subscribe(callback);
                adapter.disposables.add(callback);
                break;
            }
        }
    }
}
