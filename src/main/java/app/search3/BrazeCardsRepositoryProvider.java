package app.search3;

import com.braze.Braze;

import app.di.providers2.ContentCardMapper;
import app.di.providers2.SingletonProvider;

/**
 * Builds a new BrazeCardsRepository on each get(). It pairs the supplied Braze with the config
 * from SingletonProvider.InstanceHolder.INSTANCE.
 */
public final class BrazeCardsRepositoryProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<Braze> brazeProvider;

    public final javax.inject.Provider<ContentCardMapper> configProvider;

    /**
     * brazeProvider arrives as Factory and is stored as Provider, so a Factory must be a Provider. The
     * config source cannot be chosen through the constructor.
     */
    public BrazeCardsRepositoryProvider(dagger.internal.Factory brazeProvider) {
        SingletonProvider singletonProvider = SingletonProvider.InstanceHolder.INSTANCE;
        this.brazeProvider = brazeProvider;
        // Unchecked cast. A value of the wrong type surfaces only in get(), as a
        // ClassCastException when it is assigned to ContentCardMapper.
        configProvider = (javax.inject.Provider<ContentCardMapper>) (javax.inject.Provider) singletonProvider;
    }

    @Override
    public final BrazeCardsRepository get() {
        Braze braze = brazeProvider.get();
        ContentCardMapper config = configProvider.get();

        return new BrazeCardsRepository(braze, config);
    }
}
