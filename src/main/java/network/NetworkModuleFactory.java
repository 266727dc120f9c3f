package network;

import java.util.Map;

import app.di2.NetworkModule;
import app.di2.ViewModelFactory;
import com.google.gson.Gson;

/**
 * Two providers of the app graph (AppComponentFactory) under one class: kind 0 gives the graph's
 * Gson; create(map) gives the view-model factory over the graph's map of view model providers.
 */
public final class NetworkModuleFactory implements inject.Provider<Object> {
    private final int kind;
    private final NetworkModule module;
    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider mapProvider;

    public NetworkModuleFactory(int kind, NetworkModule module) {
        this(kind, module, null);
    }

    @SuppressWarnings("rawtypes")
    private NetworkModuleFactory(int kind, NetworkModule module, javax.inject.Provider mapProvider) {
        this.kind = kind;
        this.module = module;
        this.mapProvider = mapProvider;
    }

    /** The view-model factory's provider over the map the provider gives. */
    @SuppressWarnings("rawtypes")
    public static NetworkModuleFactory create(javax.inject.Provider mapProvider) {
        return new NetworkModuleFactory(1, null, mapProvider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object get() {
        if (kind == 0) {
            return new Gson();
        }
        return new ViewModelFactory((Map) mapProvider.get());
    }
}
