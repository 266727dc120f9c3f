package app.publications;

import aw.a_2;
import app.dialogs.ResourcesManager;
import app.search3.PublicationSearchViewModel;
import vu.d_2;

public final class ArticleViewModelFactory implements d_2 {

    public final a_2<PublicationSearchViewModel> editionSource;
    public final a_2<ResourcesManager> userSource;
    /**
     * lazyProvider2 supplies ResourcesManager and lazyProvider3 PublicationSearchViewModel. Both
     * are raw d_2, so swapping them still compiles.
     */
    public ArticleViewModelFactory(d_2 lazyProvider2, d_2 lazyProvider3) {
        super();
        this.userSource = lazyProvider2;
        this.editionSource = lazyProvider3;
    }

    @Override
    public final Object get() {
        ResourcesManager resourcesManager = this.userSource.get();
        return new SearchSuggestionsViewModel(resourcesManager, this.editionSource.get());
    }
}
