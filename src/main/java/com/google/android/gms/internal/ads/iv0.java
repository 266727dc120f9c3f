package com.google.android.gms.internal.ads;

/**
 * The null checks of the app's hand-wired component graph (app.di2, app.di3, app.di4), which the
 * release build merged into this class: a component refuses null where its methods promise a
 * value, and a builder refuses to build without a required module.
 */
public final class iv0 {
    private iv0() {
    }

    /** A required module or dependency of a component builder must have been set. */
    public static void c(Class<?> requirement, Object instance) {
        if (instance == null) {
            throw new IllegalStateException(requirement.getCanonicalName() + " must be set");
        }
    }

    /** A provider handed to a factory or a scoped wrapper must not be null. */
    public static void d(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name + " cannot be null");
        }
    }

    /** A value read from a component dependency must not be null. */
    public static void e(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    /** A value made by a module's provide method must not be null. */
    public static void f(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
