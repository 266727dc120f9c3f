package base;

import java.io.Serializable;

/**
 * equivalent() handles identical references and nulls before calling doEquivalent, so
 * implementations only receive two distinct non-null values.
 */
public abstract class Equivalence<T> {
    public abstract boolean doEquivalent(T a, T b);

    public abstract int doHash(T t);

    /**
     * Returns {@code true} if both references are the same, {@code false} if only one of them is
     * null, and otherwise the result of {@link #doEquivalent}.
     */
    public final boolean equivalent(T t, T t2) {
        if (t == t2) {
            return true;
        }
        if (t == null || t2 == null) {
            return false;
        }
        return doEquivalent(t, t2);
    }

    /**
     * Equivalence implementation which determines whether two objects are equivalent using their
     * {@code equals} implementation.
     */
    public static final class EqualsEquivalence extends Equivalence<Object> implements Serializable {
        public static final EqualsEquivalence INSTANCE = new EqualsEquivalence();
        /**
         * Keeps the singleton unique across deserialisation.
         */
        private Object readResolve() {
            return INSTANCE;
        }

        @Override public final boolean doEquivalent(Object a, Object b) {
            return a.equals(b);
        }

        @Override public final int doHash(Object t) {
            // Throws NullPointerException when given null.
            return t.hashCode();
        }
    }

    /**
     * Equivalence implementation which treats only the same reference as equivalent.
     */
    public static final class IdentityEquivalence extends Equivalence<Object> implements Serializable {
        public static final IdentityEquivalence IDENTITY = new IdentityEquivalence();

        private Object readResolve() {
            return IDENTITY;
        }

        /**
         * Reached only for distinct references, so false is always the right answer here.
         */
        @Override public final boolean doEquivalent(Object a, Object b) {
            return false;
        }

        @Override public final int doHash(Object t) {
            return System.identityHashCode(t);
        }
    }
}
