/*
 * Provider that returns a new AnimationStateImpl on each get; calling getClass on the module first
 * throws NullPointerException when the module is null.
 */
package app.di2;

import animation.AnimationStateImpl;

import inject.Provider;

public final class AnimationState implements Provider {
    public final ContextHolderModule module;

    public AnimationState(ContextHolderModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        module.getClass();
        return new AnimationStateImpl();
    }
}
