package app.di2;

/**
 * The name the Java side of the app reaches the process-wide container by: getInstance() is the
 * AppContainer made at start.
 */
public final class AppContext {
    private AppContext() {
    }

    public static AppContainer getInstance() {
        return AppContainer.getInstance();
    }
}
