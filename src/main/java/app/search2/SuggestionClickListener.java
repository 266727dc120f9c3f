/*
 * A click handler for a suggestion row: it records an analytics search event of kind "suggestion"
 * with the term's text, then puts that text into the owning adapter's search view.
 */
package app.search2;

import android.view.View;

import app.api.SearchRequests;
import app.di2.AppContainer;

import app.navigation.NavigationController;

public final class SuggestionClickListener implements View.OnClickListener
{
    public final SuggestionItemFactory adapter;
    public final SearchRequests.SearchTerm suggestion;
    
    public SuggestionClickListener(final SuggestionItemFactory listener, final SearchRequests.SearchTerm source) {
        this.adapter = listener;
        this.suggestion = source;
    }
    
    @Override
    public final void onClick(final View view) {
        AppContainer.getInstance().analyticsService().trackSearch(
            NavigationController.ActivityUtil.getActivity(adapter.owner.searchView.getContext()),
            "suggestion", suggestion.text);
        // Passing true submits the query at once, which starts a new search for the suggestion.
        this.adapter.owner.searchView.setQuery(this.suggestion.text, true);
    }
}
