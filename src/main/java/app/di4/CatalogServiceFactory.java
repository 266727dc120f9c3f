/*
 * Builds a new CatalogServiceImpl on every get. The cache module is held, but only its getClass
 * call runs, and that throws NullPointerException when the module is null.
 */
package app.di4;

import com.google.android.gms.internal.ads.q42;

import app.books.CatalogServiceImpl;

public final class CatalogServiceFactory implements dagger.internal.Factory {
    public final q42 cacheModule;

    public CatalogServiceFactory(q42 componentModule) {
        this.cacheModule = componentModule;
    }

    @Override
    public final CatalogServiceImpl get() {
        cacheModule.getClass();
        return new CatalogServiceImpl();
    }
}
