package app.db;

import app.dialogs.Presenter;

public final class NewspaperGroupTableProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<Presenter> groupTableProvider;

    public NewspaperGroupTableProvider(dagger.internal.Factory groupTableProvider) {
        this.groupTableProvider = groupTableProvider;
    }

    @Override
    public final Object get() {
        // Each call returns a new table over the Presenter the provider supplies at that moment.
        return new NewspaperGroupTable(this.groupTableProvider.get());
    }
}
