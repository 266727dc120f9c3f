package ads.support;

/**
 * Runnable that runs the work of an {@link AsyncTaskBase}.
 */
public final class TaskRunnable implements Runnable {
    public final AsyncTaskBase task;

    public TaskRunnable(AsyncTaskBase task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Thread.currentThread();
        // doWork runs on whichever thread executes this runnable.
        task.doWork();
    }
}
