package brazecards;

import app.di.providers2.ContentCardMapper;
import app.search3.BrazeCardsRepository;
import com.braze.Braze;

/** A new BrazeCardsRepository over the graph's Braze instance and a content card mapper on each get(). */
public final class BrazeCardsRepositoryFactory implements inject.Provider<BrazeCardsRepository> {
    private final javax.inject.Provider<Braze> brazeProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public BrazeCardsRepositoryFactory(javax.inject.Provider brazeProvider) {
        this.brazeProvider = brazeProvider;
    }

    @Override
    public BrazeCardsRepository get() {
        return new BrazeCardsRepository(brazeProvider.get(), new ContentCardMapper());
    }
}
