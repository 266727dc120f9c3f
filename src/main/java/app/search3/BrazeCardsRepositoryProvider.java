package app.search3;

import com.braze.Braze;

import app.di.providers2.BrazeCardsConfig;
import app.di.providers2.SingletonProvider;

/**
 * Builds a new BrazeCardsRepository on each get(). It pairs the supplied Braze with the config
 * from SingletonProvider.InstanceHolder.INSTANCE.
 */
public final class BrazeCardsRepositoryProvider implements vu.d_2 {
    public final aw.a_2<Braze> brazeProvider;

    public final aw.a_2<BrazeCardsConfig> configProvider;

    /**
     * brazeProvider arrives as vu.d_2 and is stored as aw.a_2, so vu.d_2 must be an aw.a_2. The
     * config source cannot be chosen through the constructor.
     */
    public BrazeCardsRepositoryProvider(vu.d_2 brazeProvider) {
        SingletonProvider singletonProvider = SingletonProvider.InstanceHolder.INSTANCE;
        this.brazeProvider = brazeProvider;
        // Unchecked cast. A value of the wrong type surfaces only in get(), as a
        // ClassCastException when it is assigned to BrazeCardsConfig.
        configProvider = (aw.a_2<BrazeCardsConfig>) (aw.a_2) singletonProvider;
    }

    @Override
    public final BrazeCardsRepository get() {
        Braze braze = brazeProvider.get();
        BrazeCardsConfig config = configProvider.get();

        return new BrazeCardsRepository(braze, config);
    }
}
