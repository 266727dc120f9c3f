/*
 * Handles a tap on a catalog search result. It closes the search view and records an analytics
 * event tagged "title" with the issue's display cid. It then loads the issue by cid through the
 * cache manager and hands the result to a SearchCatalogResultConsumer, which opens it.
 */
package app.search2;

import android.view.View;

import app.di2.AppContainer;
import app.navigation.NavigationController;
import app.presenter.contracts.AnalyticsService;

import io.reactivex.internal.functions.Functions;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class CatalogItemClickListener implements View.OnClickListener {

    public final SourceItemFactory parent;
    public final CatalogIssue catalogItem;


    public CatalogItemClickListener(SourceItemFactory parent, CatalogIssue catalogItem) {
        this.parent = parent;
        this.catalogItem = catalogItem;
    }

    @Override
    public void onClick(View v) {
        SearchResultsAdapter owner = this.parent.owner;
        owner.searchView.close();

        AnalyticsService tracker = AppContainer.getInstance().trackerProvider;
        View hostView = owner.searchView;
        tracker.trackEvent(NavigationController.ActivityUtil.getActivity(hostView.getContext()), "title", catalogItem.getDisplayCid());

        // The consumer works with views and navigation, so observeOn delivers the loaded result on
        // the Android main thread.
        AppContainer.getInstance().getCacheManager().loadCatalogIssue(catalogItem.cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(new SearchCatalogResultConsumer(owner, catalogItem), Functions.ON_ERROR_MISSING));
    }
}
