package sources;

import dagger.internal.Factory;

/** Makes a TagSource on each get(); it holds no state, so one factory instance serves every graph. */
public final class TagSource_Factory implements Factory<TagSource> {

    public static final class InstanceHolder {
        public static final TagSource_Factory INSTANCE = new TagSource_Factory();
    }

    @Override
    public TagSource get() {
        return new TagSource();
    }
}
