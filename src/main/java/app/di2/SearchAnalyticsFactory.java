package app.di2;

import app.search3.SearchViewModel;

/** A new search model (app.search3.SearchViewModel) on each get(); SearchPresenterFactory wraps it. */
public final class SearchAnalyticsFactory implements inject.Provider<SearchViewModel> {
    public final AnalyticsModule module;

    public SearchAnalyticsFactory(AnalyticsModule module) {
        this.module = module;
    }

    @Override
    public SearchViewModel get() {
        return new SearchViewModel();
    }
}
