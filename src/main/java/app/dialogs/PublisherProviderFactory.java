package app.dialogs;

import app.api.PublisherRepository;

import aw.a_2;

import com.evsanor.pressreader.android.core.ServiceManager;

import vu.d_2;

public final class PublisherProviderFactory implements d_2 {
    public final a_2<PublisherRepository> publisherProvider;
    public final a_2<ServiceManager> cacheProvider;

    public PublisherProviderFactory(final d_2 publisherProvider, final d_2 cacheProvider) {
        this.publisherProvider = publisherProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Each call builds a new ErrorFallbackHandler, fetching both dependencies from their providers
     * at that moment.
     */
    @Override
    public Object get() {
        return new ErrorFallbackHandler(this.publisherProvider.get(), this.cacheProvider.get());
    }
}
