/*
 * Process-wide, unsynchronized map from a string key to a provider factory.
 */
package provider.registry;

import java.util.HashMap;

public final class ProviderRegistry {

    public static final HashMap<String, Provider.ProviderFactory> providers = new HashMap<>();

}
