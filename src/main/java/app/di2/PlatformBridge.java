package app.di2;

import platform.PlatformListener;

public final class PlatformBridge implements PlatformListener {

    public static ArticleInjector logger;

    /** The view-model component installed at start (the same one as logger), null before. */
    public static ArticleInjector component;

    /**
     * Autoboxing goes through Boolean.valueOf, so equal inputs give the shared Boolean instances.
     */
    public static final Boolean boxBoolean(boolean value) {
        return value;
    }

    /**
     * The explicit constructors here always allocate, so two results for the same value are never
     * == to each other.
     */
    public static final Double boxDouble(double value) {
        return new Double(value);
    }

    public static final Float boxFloat(float value) {
        return new Float(value);
    }

    public static final Integer boxInteger(int value) {
        return new Integer(value);
    }

    public static final Long boxLong(long value) {
        return new Long(value);
    }

    /**
     * The parameter type ComponentImpl must be an ArticleInjector for this assignment to compile.
     */
    public static void setLogger(ComponentFactory.ComponentImpl logger) {
        PlatformBridge.logger = logger;
    }

    /** Installs the view-model component built at start (setLogger under the initializer's name). */
    public static void init(ComponentFactory.ComponentImpl component) {
        setLogger(component);
        PlatformBridge.component = component;
    }

    /**
     * Both listener callbacks ignore their events.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onProgress(float progress) {
    }
}
