package app.inject;

import app.provide.LazyProvider;

/**
 * A factory of the hand-written Dagger-style graph: get() makes (or returns) the instance. It is
 * also a provider, so factories are passed where their value is needed later.
 */
public interface InstanceFactory<T> extends dagger.internal.Factory<T>, LazyProvider<T> {
}
