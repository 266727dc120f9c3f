package app.dialogs;

import dagger.internal.Factory;

/** Makes a SchedulerProvider on each get(); it holds no state, so one factory instance serves every graph. */
public final class SchedulerProvider_Factory implements Factory<SchedulerProvider> {

    public static final class InstanceHolder {
        public static final SchedulerProvider_Factory INSTANCE = new SchedulerProvider_Factory();
    }

    @Override
    public SchedulerProvider get() {
        return new SchedulerProvider();
    }
}
