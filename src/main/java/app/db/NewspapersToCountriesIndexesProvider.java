package app.db;

/**
 * Holder keeps one provider instance, and each get() returns a new index holder.
 */
public final class NewspapersToCountriesIndexesProvider implements vu.d_2 {

    public static final class Holder {
        public static final NewspapersToCountriesIndexesProvider INSTANCE = new NewspapersToCountriesIndexesProvider();
    }

    @Override
    public final Object get() {
        return new NewspapersToCountriesIndexes();
    }
}
