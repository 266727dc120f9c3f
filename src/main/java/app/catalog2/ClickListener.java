/*
 * Handles two kinds of click, chosen by type. Type 0 acts on a GiftViewHolder. An unredeemed gift
 * asks anonymous users to log in; otherwise it shows progress and redeems the gift through
 * JustAddedFilterFactory. ErrorNotifier receives failures, and ActionTask handles completion on
 * the main thread. A redeemed gift opens its newspaper. Any other type treats target as an
 * AdvancedSearchItemFactory: it hides the search keyboard, creates the search view's advanced
 * search dialog on first use and shows it prefilled with the current query.
 */
package app.catalog2;

import android.view.View;

import app.newspaper.listeners.ActionTask;

import api.JustAddedFilterFactory;

import listeners.ArticleListener;

import com.evsanor.pressreader.android.search.SearchView;

import app.di2.AppContainer;

import errors.ErrorNotifier;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import app.model.GiftInfo;

import io.reactivex.Completable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.tasks.TextViewDialog;

import app.search2.AdvancedSearchItemFactory;
import app.search2.SearchHistoryListener;

public final class ClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                final GiftViewHolder holder = (GiftViewHolder) target;

                // Progress is dismissed before branching, so the redeemed and login paths leave no
                // spinner. The redeem path shows it again below.
                holder.dismissProgress();

                final GiftInfo gift = holder.gift;

                if (!gift.redeemed) {
                    // holder.service must be non-null here, since isAnonymous is called on it
                    // directly.
                    if (holder.service.isAnonymous()) {
                        holder.callbacks.onLoginRequired();
                    } else {
                        holder.showProgress();
                        GiftInfo gift2 = holder.gift;

                        final Completable task =
                                JustAddedFilterFactory
                                        .create(gift2.giftKey, gift2.newspaper.issueId)
                                        .observeOn(AndroidSchedulers.mainThread());
                        // The two-argument CallbackCompletableObserver takes the error consumer
                        // first and the completion action second.
                        final CallbackCompletableObserver observer =
                                new CallbackCompletableObserver(new ErrorNotifier(1, holder),
                                        new ActionTask(2, holder));
                        task.subscribe(observer);
                        // Stored in the holder's disposables so the holder can cancel the redeem
                        // request if it is torn down.
                        holder.disposables.add(observer);
                    }
                } else {
                    final ArticleListener callbacks = holder.callbacks;

                    // Both checks are needed: callbacks may be unset and a redeemed gift may carry
                    // no newspaper; either case does nothing.
                    if (callbacks != null && gift.newspaper != null) {
                        callbacks.openNewspaper(gift.newspaper);
                    }
                }
                break;
            }
            default: {
                AdvancedSearchItemFactory factory =
                        (AdvancedSearchItemFactory) target;

                SearchView searchView = factory.owner.searchView;
                searchView.hideKeyboard();

                // The dialog is built once per SearchView and cached on it, so the search
                // configuration is read only at first creation and later clicks reuse the same
                // dialog.
                if (null == searchView.advancedSearchDialog) {
                    TextViewDialog d = new TextViewDialog(searchView.getActivity(),
                            null, AppContainer.getInstance()
                            .getRemoteConfig().getSearchConfig());
                    searchView.advancedSearchDialog = d;
                    d.searchView = searchView;
                    d.fragmentHost = new SearchHistoryListener(searchView);
                }

                // The current query text is passed on each show, so the dialog opens with whatever
                // the user typed last.
                searchView.advancedSearchDialog.showAdvSearchDialog(searchView.getQuery().toString());
                break;
            }
        }
    }
}
