/*
 * Dagger factory that creates a new ErrorFallbackHandler on each get call. It asks a publisher
 * repository provider and a service manager provider for the handler's inputs.
 */
package app.dialogs;

import app.api.PublisherRepository;

import javax.inject.Provider;

import com.evsanor.pressreader.android.core.ServiceManager;

import dagger.internal.Factory;

public final class PublisherProviderFactory implements Factory<ErrorFallbackHandler> {
    public final Provider<PublisherRepository> publisherProvider;
    public final Provider<ServiceManager> cacheProvider;

    /**
     * Dagger's Factory extends Provider, so factories fit the fields directly. The raw types stay
     * unchecked until get passes the values on.
     */
    public PublisherProviderFactory(final Factory publisherProvider, final Factory cacheProvider) {
        this.publisherProvider = publisherProvider;
        this.cacheProvider = cacheProvider;
    }

    /** The same, for graphs that hand over plain (e.g. double-checked) providers. */
    public PublisherProviderFactory(final Provider publisherProvider, final Provider cacheProvider) {
        this.publisherProvider = publisherProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ErrorFallbackHandler get() {
        return new ErrorFallbackHandler(this.publisherProvider.get(), this.cacheProvider.get());
    }
}
