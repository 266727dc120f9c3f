package sources;

import dagger.internal.Factory;

/** Makes a SearchSource on each get(); it holds no state, so one factory instance serves every graph. */
public final class SearchSource_Factory implements Factory<SearchSource> {

    public static final class InstanceHolder {
        public static final SearchSource_Factory INSTANCE = new SearchSource_Factory();
    }

    @Override
    public SearchSource get() {
        return new SearchSource();
    }
}
