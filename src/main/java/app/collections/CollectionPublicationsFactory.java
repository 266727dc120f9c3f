/*
 * Supplies the graph's view model factory, which reads the resources manager from its provider
 * only when get() is called.
 */
package app.collections;

import app.dialogs.ResourcesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a new (collections) PublicationsViewModel on each get(). */
public final class CollectionPublicationsFactory implements Factory<PublicationsViewModel> {
    public final Provider<ResourcesManager> resourcesManagerProvider;

    /**
     * The raw provider is stored as typed; if its get() returns anything but a ResourcesManager,
     * get() here throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public CollectionPublicationsFactory(Provider resourcesManagerProvider) {
        this.resourcesManagerProvider = resourcesManagerProvider;
    }

    @Override
    public PublicationsViewModel get() {
        return new PublicationsViewModel(resourcesManagerProvider.get());
    }
}
