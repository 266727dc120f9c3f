package inject;

/** A provider of the accounts graph (app.injection.AppComponentFactory): hands out an instance on get(). */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
