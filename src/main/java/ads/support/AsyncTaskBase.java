package ads.support;

import com.google.android.gms.internal.ads.hb0;

import concurrent.TaskFuture;

public abstract class AsyncTaskBase {

    /**
     * The runnable is created once per task, so every asFuture call submits the same runnable.
     */
    public final TaskRunnable runnable = new TaskRunnable(this);

    public abstract void doWork();

    /**
     * Submits this task for background execution and returns its future.
     */
    public TaskFuture asFuture() {
        return hb0.a.C0(runnable);
    }
}
