/*
 * Factory that builds a new ServiceActions on every get, from the current values of three
 * providers: a ServiceFactory, a NewspaperComparators and an AnalyticsService.
 */
package app.rx.mappers;

import app.db.NewspaperComparators;
import app.inject.InstanceFactory;
import app.presenter.contracts.AnalyticsService;
import app.provide.LazyProvider;

public final class ProviderFactory implements InstanceFactory {

    public final LazyProvider<NewspaperComparators> secondProvider;

    public final LazyProvider<ServiceFactory> firstProvider;

    public final LazyProvider<AnalyticsService> thirdProvider;

    /**
     * Argument order matters: first must supply a ServiceFactory, second a NewspaperComparators
     * and third an AnalyticsService. Wrong order fails only later, with a ClassCastException
     * inside get.
     */
    public ProviderFactory(InstanceFactory first, InstanceFactory second, InstanceFactory third) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    @Override
    public final Object get() {
        ServiceFactory serviceFactory = this.firstProvider.get();
        NewspaperComparators newspaperComparators = this.secondProvider.get();
        AnalyticsService analyticsService = this.thirdProvider.get();
        return new ServiceActions(serviceFactory, newspaperComparators, analyticsService);
    }
}
