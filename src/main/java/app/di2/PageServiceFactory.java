/*
 * Supplies a PageService by reading the bookmark service and session repository from the prefs
 * provider and asking the controller provider, all at the moment get() runs.
 */
package app.di2;

import app.mirovik.MirovikController;
import pages.PageService;
import ui.PrefsProvider;

/** A new PageService over the session's bookmark service and the hotspot controller on each get(). */
public final class PageServiceFactory implements inject.Provider<PageService> {
    public final CacheModule module;
    public final PrefsProvider prefsProvider;
    private final javax.inject.Provider<MirovikController> hotspotControllerProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public PageServiceFactory(CacheModule module, PrefsProvider prefsProvider, javax.inject.Provider hotspotControllerProvider) {
        this.module = module;
        this.prefsProvider = prefsProvider;
        this.hotspotControllerProvider = hotspotControllerProvider;
    }

    @Override
    public PageService get() {
        // Reading prefsProvider here rather than in the constructor means each PageService takes
        // the values it holds at call time.
        return new PageService(prefsProvider.getBookmarkService(), prefsProvider.sessionRepository, hotspotControllerProvider.get());
    }
}
