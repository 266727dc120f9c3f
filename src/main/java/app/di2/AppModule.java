package app.di2;

public final class AppModule {

    public final boolean enabled;

    /**
     * The no-arg constructor, which Builder.build() falls back to, sets enabled to true.
     */
    public AppModule() {
        this(true);
    }

    public AppModule(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the service offers books (the configuration's books switch), read on each call. */
    public boolean getBooksEnabled() {
        return AppContainer.getInstance().getAppConfiguration().books.enabled;
    }

    /** Builds the ad views of lists and feeds over the app's ad framework. */
    public wp.AdvertisementViewBuilder createAdvertisementViewBuilder() {
        return new wp.AdvertisementViewBuilder(AppContainer.getInstance().adFrameworkProvider.get());
    }

    /** The app's navigation controller. */
    public app.navigation.NavigationController provideNavigationController() {
        return AppContainer.getInstance().getNavigationController();
    }

    /** The app's strings and resources, over the application context. */
    public app.dialogs.ResourcesManager provideResourcesManager() {
        return new app.dialogs.ResourcesManager(AppContainer.getInstance().context);
    }
}
