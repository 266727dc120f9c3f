package subscriptions;

import app.dialogs.ResourcesManager;

/**
 * The app graph's maker of the subscriptions view model: a new one per get(), over the resources
 * manager its provider gives then.
 */
public final class SubscriptionsViewModelFactory implements inject.Provider<SubscriptionsViewModel> {
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider resourcesManagerProvider;

    @SuppressWarnings("rawtypes")
    public SubscriptionsViewModelFactory(javax.inject.Provider resourcesManagerProvider) {
        this.resourcesManagerProvider = resourcesManagerProvider;
    }

    @Override
    public SubscriptionsViewModel get() {
        return new SubscriptionsViewModel((ResourcesManager) resourcesManagerProvider.get());
    }
}
