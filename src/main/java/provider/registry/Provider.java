package provider.registry;

public interface Provider {

    /**
     * Makes a Provider, and ProviderRegistry holds these by name.
     */
    interface ProviderFactory {
        Provider create();
    }
}
