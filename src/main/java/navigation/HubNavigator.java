package navigation;

/** The hub's navigation: user settings, context helper and configuration providers of the graph, read when asked. */
public final class HubNavigator {
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider userSettingsProvider;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider contextHelperProvider;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider configurationProvider;

    @SuppressWarnings("rawtypes")
    public HubNavigator(javax.inject.Provider userSettingsProvider, javax.inject.Provider contextHelperProvider, javax.inject.Provider configurationProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.configurationProvider = configurationProvider;
    }
}
