package cobranding;

import app.mirovik.MirovikController;
import pages.PageService;

/** The co-branding of the place the app is used in: the pages service and the hotspot controller, read when asked. */
public final class CoBrandingRepository {
    private final javax.inject.Provider<PageService> pageServiceProvider;
    private final javax.inject.Provider<MirovikController> hotspotControllerProvider;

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
}
