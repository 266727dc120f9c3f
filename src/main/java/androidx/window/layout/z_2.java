/*
 * Interface: b takes an Activity, a CallbackExecutor and a b0_2 callback, and a takes a Consumer
 * of e0_2.
 */
package androidx.window.layout;

import android.app.Activity;

import executors.CallbackExecutor;

public abstract interface z_2 {
    public abstract void b(Activity activity, CallbackExecutor executor, b0_2 callback);

    public abstract void a(androidx.core.util.Consumer<e0_2> callback);
}
