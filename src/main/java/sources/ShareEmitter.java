package sources;

import java.util.concurrent.Callable;

/**
 * A task whose result is worked out once, on the first get(), and then shared with every later
 * caller.
 */
public final class ShareEmitter<T> {
    private final Callable<T> task;
    private boolean done;
    private T result;

    public ShareEmitter(Callable<T> task) {
        this.task = task;
    }

    public synchronized T get() throws Exception {
        if (!done) {
            result = task.call();
            done = true;
        }
        return result;
    }
}
