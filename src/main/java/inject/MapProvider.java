package inject;

import java.util.Collections;
import java.util.Map;

/** Hands out one fixed map (of view-model classes to their providers, in the accounts graph). */
public final class MapProvider<K, V> implements InstanceProvider<Map<K, V>> {
    private final Map<K, V> map;

    public MapProvider(Map<K, V> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    @Override
    public Map<K, V> get() {
        return map;
    }
}
