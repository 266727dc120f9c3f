package app.di.providers2;

import app.inject.InstanceFactory;

public final class SingletonProvider implements InstanceFactory {

    @Override
    public final Object get() {
        // Each get returns a new ContentCardMapper. Only the provider itself is a single instance.
        return new ContentCardMapper();
    }

    public static final class InstanceHolder {

        /**
         * Created on first access to InstanceHolder.
         */
        public static final SingletonProvider INSTANCE;

        static {
            SingletonProvider singletonProvider = new SingletonProvider();
            INSTANCE = singletonProvider;
        }
    }
}
