/*
 * Receives the result of a catalog issue load and sends the user to that issue. The result is an
 * OptionalHolder, and an empty value leaves the screen as it is. An issue with supplements opens a
 * fragment in the router fragment; the fragment is built from extras with the searched title, the
 * cid and request code 511. Any other issue is opened directly for its issue date.
 */
package app.search2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.di2.AppContainer;
import app.dialogs.OptionalHolder;

import app.navigation.NavigationController;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.fragment.BaseFragment;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class SearchCatalogResultConsumer implements Consumer {

    public final SearchResultsAdapter controller;
    public final CatalogIssue catalogItem;

    public SearchCatalogResultConsumer(SearchResultsAdapter controller, CatalogIssue item) {
        this.controller = controller;
        this.catalogItem = item;
    }

    @Override
    public void accept(Object result) {
        OptionalHolder holder = (OptionalHolder) result;

        SearchResultsAdapter controller = this.controller;

        CatalogIssue catalogIssue = (CatalogIssue) holder.value;
        CatalogIssue item = catalogIssue;
        if (item != null) {
            // A supplementCount of 2, for example, takes the fragment branch, and 0 takes the
            // direct openIssue branch.
            if (item.supplementCount > 0) {

                View hostView = controller.searchView;

                Intent intent = new Intent();
                // The title and cid come from the tapped catalogItem, not from the loaded item.
                intent.putExtra("search_text", this.catalogItem.title);
                intent.putExtra("issue_cid", this.catalogItem.cid);
                intent.putExtra("requestForResult", 511);
                NavigationController navigation = AppContainer.getInstance().getNavigationController();
                RouterFragment rtr = NavigationController.ActivityUtil.getRouterFragment(hostView.getContext());
                // The Intent only collects the extras; its Bundle is what the fragment factory
                // receives.
                Bundle extras = intent.getExtras();
                BaseFragment fragment = navigation.fragmentFactory.createFragment(extras);
                // If the host context has no router fragment, the created fragment is dropped and
                // nothing opens.
                if (rtr != null) {
                    RouterFragment.openFragment(rtr, fragment, null, null, 6);
                }
            } else {
                // The issue date is formatted as eight digits: a four-digit year, then a two-digit
                // month and a two-digit day. Locale.US keeps the digits independent of the device
                // locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                String downloadDate = dateFormat.format(item.issueDate);

                View hostView = controller.searchView;
                AppContainer.getInstance().getNavigationController().openIssue(
                        NavigationController.ActivityUtil.getFragmentActivity(hostView.getContext()),
                        item.cid, null,
                        downloadDate, 511);
            }
        }
    }
}
