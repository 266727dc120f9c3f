/*
 * Provider whose get returns a new AccountObjectFactory on every call; the nested holder keeps one
 * shared provider instance.
 */
package account;

import javax.inject.Provider;

public final class FactoryObjectProvider implements Provider {

    public static final class FactoryProviderHolder {
        public static final FactoryObjectProvider INSTANCE = new FactoryObjectProvider();
    }

    public FactoryObjectProvider() {
    }

    @Override
    public final Object get() {
        return new AccountObjectFactory();
    }
}
