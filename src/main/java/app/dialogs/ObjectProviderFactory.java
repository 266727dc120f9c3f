package app.dialogs;

import javax.inject.Provider;

/**
 * Stateless; get() returns a new ProvidedObject on every call.
 */
public final class ObjectProviderFactory implements Provider {

    public static final class Holder {
        public static final ObjectProviderFactory INSTANCE = new ObjectProviderFactory();
    }

    @Override
    public final Object get() {
        return new ProvidedObject();
    }
}
