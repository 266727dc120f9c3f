package branding;

import com.evsanor.pressreader.android.deeplinking.DeepLinking;

/**
 * The hub's deep links (the graph hands it to the hub view model's factory as its DeepLinking
 * source): a new DeepLinking on each get(); the configuration, library catalog and resources
 * providers of the graph stay with it.
 */
public final class CoBrandingManager implements inject.Provider<DeepLinking> {
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider configurationProvider;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider libraryCatalogProvider;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider resourcesProvider;

    @SuppressWarnings("rawtypes")
    public CoBrandingManager(javax.inject.Provider configurationProvider, javax.inject.Provider libraryCatalogProvider, javax.inject.Provider resourcesProvider) {
        this.configurationProvider = configurationProvider;
        this.libraryCatalogProvider = libraryCatalogProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public DeepLinking get() {
        return new DeepLinking();
    }
}
