package navigation;

import go.ContextHelper;
import notifications.NotificationPermissionUseCase;

/**
 * The hub's question whether to ask for the notification permission (the graph hands it to the hub
 * and search view model factories as their NotificationPermissionUseCase source): a new use case
 * over the app's context on each get(); the user settings and configuration providers of the
 * graph stay with it.
 */
public final class HubNavigator implements inject.Provider<NotificationPermissionUseCase> {
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider userSettingsProvider;
    private final javax.inject.Provider<ContextHelper> contextHelperProvider;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider configurationProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public HubNavigator(javax.inject.Provider userSettingsProvider, javax.inject.Provider contextHelperProvider, javax.inject.Provider configurationProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public NotificationPermissionUseCase get() {
        return new NotificationPermissionUseCase(contextHelperProvider.get().getContext());
    }
}
