package app.rx.mappers;

import app.db.NewspaperComparators;
import dagger.internal.Factory;
import app.presenter.contracts.AnalyticsService;
import javax.inject.Provider;

/**
 * Builds a new ServiceActions on every get call.
 */
public final class ProviderFactory implements Factory {

    public final Provider<NewspaperComparators> secondProvider;

    public final Provider<ServiceFactory> firstProvider;

    public final Provider<AnalyticsService> thirdProvider;

    public ProviderFactory(Factory first, Factory second, Factory third) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    @Override
    public final Object get() {
        // The three providers are asked in field order on every call. Note that firstProvider
        // supplies ServiceFactory, not NewspaperComparators.
        ServiceFactory serviceFactory = this.firstProvider.get();
        NewspaperComparators newspaperComparators = this.secondProvider.get();
        AnalyticsService analyticsService = this.thirdProvider.get();
        return new ServiceActions(serviceFactory, newspaperComparators, analyticsService);
    }
}
