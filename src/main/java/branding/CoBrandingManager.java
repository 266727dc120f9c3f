package branding;

/** The co-branding of the hub: configuration, library catalog and resources providers of the graph, read when asked. */
public final class CoBrandingManager {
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
}
