/*
 * Provider whose get returns a new SettingsParser on every call; the nested holder keeps one
 * shared provider instance.
 */
package account;

import javax.inject.Provider;

public final class HandlerObjectProvider implements Provider {

    public static final class HandlerProviderHolder {
        public static final HandlerObjectProvider INSTANCE = new HandlerObjectProvider();
    }

    public HandlerObjectProvider() {
    }

    @Override
    public final Object get() {
        return new SettingsParser();
    }
}
