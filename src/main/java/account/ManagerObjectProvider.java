/*
 * Provider whose get returns a new UserProfileParser on every call; the nested holder keeps one
 * shared provider instance.
 */
package account;

import javax.inject.Provider;

public final class ManagerObjectProvider implements Provider {

    public static final class ManagerProviderHolder {
        public static final ManagerObjectProvider INSTANCE = new ManagerObjectProvider();
    }

    public ManagerObjectProvider() {
    }

    @Override
    public final Object get() {
        return new UserProfileParser();
    }
}
