package sources;

import dagger.internal.Factory;

/** Makes a SectionSource on each get(); it holds no state, so one factory instance serves every graph. */
public final class SectionSource_Factory implements Factory<SectionSource> {

    public static final class InstanceHolder {
        public static final SectionSource_Factory INSTANCE = new SectionSource_Factory();
    }

    @Override
    public SectionSource get() {
        return new SectionSource();
    }
}
