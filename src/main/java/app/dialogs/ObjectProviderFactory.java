package app.dialogs;

import javax.inject.Provider;

/**
 * Stateless; get() returns a new ProvidedObject on every call.
 */
public final class ObjectProviderFactory implements Provider {

    public static final class Holder {
        public static final ObjectProviderFactory INSTANCE = new ObjectProviderFactory();
    }

    /** The same instance, under the name the component factory reads it by. */
    public static final class InstanceHolder {
        public static final ObjectProviderFactory INSTANCE = Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return DialogHelper.INSTANCE;
    }
}
