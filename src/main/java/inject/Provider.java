package inject;

/** A provider of the app's hand-written graphs (AppComponentFactory): get() gives the value. */
public interface Provider<T> extends app.inject.InstanceFactory<T> {
}
