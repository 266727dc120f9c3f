/*
 * Supplies a new SearchSuggestionsViewModel on each get, built from a ResourcesManager and a
 * PublicationSearchViewModel read from two stored providers.
 */
package app.publications;

import javax.inject.Provider;
import app.dialogs.ResourcesManager;
import app.search3.PublicationSearchViewModel;
import dagger.internal.Factory;

public final class ArticleViewModelFactory implements Factory {

    /**
     * Despite their names, userSource holds the ResourcesManager and editionSource holds the
     * search view model.
     */
    public final Provider<PublicationSearchViewModel> editionSource;
    public final Provider<ResourcesManager> userSource;
    /**
     * lazyProvider2 supplies ResourcesManager and lazyProvider3 PublicationSearchViewModel. Both
     * are raw Factory, so swapping them still compiles.
     */
    public ArticleViewModelFactory(Factory lazyProvider2, Factory lazyProvider3) {
        super();
        this.userSource = lazyProvider2;
        this.editionSource = lazyProvider3;
    }

    @Override
    public final Object get() {
        // Read before the search view model, so the providers run in constructor order.
        ResourcesManager resourcesManager = this.userSource.get();
        return new SearchSuggestionsViewModel(resourcesManager, this.editionSource.get());
    }
}
