/*
 * Thread pool that silently drops a CancellableTask whose cancelled flag is already set at
 * hand-over, instead of queueing it.
 */
package app.dialogs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CancellableExecutor extends ThreadPoolExecutor {

    public CancellableExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
            final TimeUnit timeUnit, final BlockingQueue<Runnable> workQueue,
            final ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
    }

    @Override
    public void execute(final Runnable task) {
        // The check runs only at submission, so a task cancelled after it has been queued still
        // runs unless its own run method checks the flag.
        if (task instanceof TaskExecutor.CancellableTask && ((TaskExecutor.CancellableTask) task).cancelled.get()) {
            return;
        }

        super.execute(task);
    }
}
