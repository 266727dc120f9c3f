package subscriptions;

import app.dialogs.ResourcesManager;
import dagger.internal.Factory;

/** A new subscriptions view model per get(), over the resources manager its provider gives then. */
public final class SubscriptionsProvider implements Factory<SubscriptionsViewModel> {
    public final javax.inject.Provider<ResourcesManager> resourcesManagerProvider;

    public SubscriptionsProvider(javax.inject.Provider<ResourcesManager> resourcesManagerProvider) {
        this.resourcesManagerProvider = resourcesManagerProvider;
    }

    @Override
    public SubscriptionsViewModel get() {
        return new SubscriptionsViewModel(resourcesManagerProvider.get());
    }
}
