package inject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A fixed map of keys (view model classes) to the providers that make their values, in the order
 * they were put; get() gives the map.
 */
public final class ProviderMap<K, V> implements Provider<Map<K, javax.inject.Provider<V>>> {
    private final Map<K, javax.inject.Provider<V>> map;

    private ProviderMap(Map<K, javax.inject.Provider<V>> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    @Override
    public Map<K, javax.inject.Provider<V>> get() {
        return map;
    }

    /** Collects the entries; a second put for the same key replaces the first. */
    public static final class Builder<K, V> {
        private final LinkedHashMap<K, javax.inject.Provider<V>> map;

        public Builder(int expectedSize) {
            this.map = new LinkedHashMap<>(com.google.android.gms.internal.ads.hg0.a(expectedSize));
        }

        public Builder<K, V> put(K key, javax.inject.Provider<V> provider) {
            map.put(key, provider);
            return this;
        }

        public ProviderMap<K, V> build() {
            return new ProviderMap<>(map);
        }
    }
}
