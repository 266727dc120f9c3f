package network;

import app.di2.NetworkModule;
import app.network.ServiceProvider;
import bookmarks.BookmarkService;

/** Gives the bookmark service made by the graph's ServiceProvider (kind is the graph's factory index). */
public final class BookmarkServiceFactory implements inject.Provider<BookmarkService> {
    public final NetworkModule module;
    public final int kind;
    private final javax.inject.Provider<ServiceProvider> serviceProvider;

    public BookmarkServiceFactory(NetworkModule module, javax.inject.Provider<ServiceProvider> serviceProvider, int kind) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.kind = kind;
    }

    @Override
    public BookmarkService get() {
        return serviceProvider.get().create(BookmarkService.class);
    }
}
