package features;

import dagger.internal.Factory;

/** A new FeatureViewModel per get(); one factory for the process (the components share it). */
public final class FeatureViewModelFactory implements Factory<FeatureViewModel> {
    public static final class InstanceHolder {
        public static final FeatureViewModelFactory INSTANCE = new FeatureViewModelFactory();
    }

    @Override
    public FeatureViewModel get() {
        return new FeatureViewModel();
    }
}
