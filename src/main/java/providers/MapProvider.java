package providers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.internal.Factory;

/** Gives the map it was made with (a copy, in the same order, that callers can't change). */
public final class MapProvider<K, V> implements Factory<Map<K, V>> {
    private final Map<K, V> map;

    public MapProvider(Map<K, V> map) {
        this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    @Override
    public Map<K, V> get() {
        return map;
    }
}
