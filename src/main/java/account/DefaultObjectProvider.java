/*
 * Provider whose get returns a new RegistrationConfigParser on every call; the nested holder keeps
 * one shared provider instance.
 */
package account;

import javax.inject.Provider;

public final class DefaultObjectProvider implements Provider {

    public static final class DefaultProviderHolder {
        public static final DefaultObjectProvider INSTANCE = new DefaultObjectProvider();
    }

    public DefaultObjectProvider() {
    }

    @Override
    public final Object get() {
        return new RegistrationConfigParser();
    }
}
