/*
 * Dagger factory that returns a new NewspapersToCountriesIndexes on each get call; Holder keeps
 * one shared factory instance, created on first access.
 */
package app.db;

public final class NewspapersToCountriesIndexesProvider implements dagger.internal.Factory {

    public static final class Holder {
        public static final NewspapersToCountriesIndexesProvider INSTANCE = new NewspapersToCountriesIndexesProvider();
    }

    @Override
    public final Object get() {
        return new NewspapersToCountriesIndexes();
    }
}
