package provider.registry;

public interface Provider {

    /**
     * Makes a Provider, and ProviderRegistry holds these by name.
     */
    interface ProviderFactory {
        Provider create();

        /** Makes the factory's provider the one in use (a campaign names its provider by id). */
        void activate();
    }
}
