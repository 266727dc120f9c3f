/*
 * Returns a new SearchViewModel on each get; the SearchModule is only checked for null, so a null
 * module throws NullPointerException at get time, not at construction.
 */
package app.di2;

import java.util.Objects;

import dagger.internal.Factory;
import app.search3.SearchViewModel;
import app.search.SearchModule;

public final class DefaultHandlerProvider implements Factory {
    public final SearchModule handlerFactory;

    public DefaultHandlerProvider(SearchModule handlerFactory) {
        this.handlerFactory = handlerFactory;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(handlerFactory);
        return new SearchViewModel();
    }
}
