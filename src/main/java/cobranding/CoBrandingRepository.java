package cobranding;

import app.mirovik.MirovikController;
import app.provider.AppConfiguration;
import pages.PageService;

/**
 * The co-branding of the place the app is used in. The hub, library and book screens' factories
 * read it as the source of the co-branding use cases: one GetCoBrandingUseCases per graph (it keeps
 * the partner's co-branding), over the configuration the session's service manager was built with.
 */
public final class CoBrandingRepository implements inject.Provider<GetCoBrandingUseCases> {
    private final javax.inject.Provider<PageService> pageServiceProvider;
    private final javax.inject.Provider<MirovikController> hotspotControllerProvider;
    private GetCoBrandingUseCases useCases;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public CoBrandingRepository(javax.inject.Provider pageServiceProvider, javax.inject.Provider hotspotControllerProvider) {
        this.pageServiceProvider = pageServiceProvider;
        this.hotspotControllerProvider = hotspotControllerProvider;
    }

    public PageService getPageService() {
        return pageServiceProvider.get();
    }

    public MirovikController getHotspotController() {
        return hotspotControllerProvider.get();
    }

    @Override
    public synchronized GetCoBrandingUseCases get() {
        if (useCases == null) {
            AppConfiguration configuration = getPageService().sessionRepository.getServiceManager().appConfiguration;
            useCases = new GetCoBrandingUseCases(configuration);
        }
        return useCases;
    }
}
