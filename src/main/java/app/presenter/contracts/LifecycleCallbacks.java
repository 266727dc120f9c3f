/*
 * Callbacks for start, stop, resume and an incoming text message.
 */
package app.presenter.contracts;

public interface LifecycleCallbacks {

    void onStart();

    void onStop();

    void onMessage(String message);

    void onResume();
}
