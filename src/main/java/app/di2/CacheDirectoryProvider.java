package app.di2;

import app.db.BooksDbAdapter;
import app.dialogs.Presenter;

/** The books' database adapter over the app's SQLite helper (the Presenter the graph's provider gives), new on each get(). */
public final class CacheDirectoryProvider implements inject.Provider<BooksDbAdapter> {
    public final AppModule module;
    private final javax.inject.Provider<Presenter> databaseHelperProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public CacheDirectoryProvider(AppModule module, javax.inject.Provider databaseHelperProvider) {
        this.module = module;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public BooksDbAdapter get() {
        return new BooksDbAdapter(databaseHelperProvider.get());
    }
}
