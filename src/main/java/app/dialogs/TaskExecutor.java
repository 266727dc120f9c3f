/*
 * Runs CancellableTask instances on a thread pool, with a shared DEFAULT pool sized from the CPU
 * count. Both execute and submit hand the task to the pool and log a rejection instead of throwing
 * it. Pools built from a name and sizes also drop tasks that are already cancelled.
 */
package app.dialogs;

import app.text.StringUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final TaskExecutor DEFAULT = new TaskExecutor("PRCommon");
    public ThreadPoolExecutor executor;

    public TaskExecutor(final String name) {
        // For example, on 4 CPUs the core size is 4 × 2 + 1 = 9 and the maximum is 4 × 4 + 1 = 17.
        this(name, CPU_COUNT * 2 + 1, CPU_COUNT * 4 + 1);
    }

    public TaskExecutor(final String name, final int poolSize, final int maxPoolSize) {
        // With a queue bounded at 128, threads above the core size start only once the queue is
        // full. Work beyond max threads plus 128 queued tasks is rejected. Idle extra threads end
        // after 1 second.
        this.executor = new CancellableExecutor(poolSize, maxPoolSize, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128),
                new NamedThreadFactory(name));
    }

    /**
     * The given pool is used as is, so already cancelled tasks are skipped only if it is a
     * CancellableExecutor.
     */
    public TaskExecutor(final String name, final ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    /** Runs the task on this executor (submit). */
    public final void execute(final CancellableTask task) {
        submit(task);
    }

    public final void submit(final CancellableTask task) {
        try {
            this.executor.execute(task);
        } catch (final RejectedExecutionException e) {
            timber.log.Timber.e(e);
        }
    }

    public void shutdown() {
        this.executor.shutdown();
    }

    public static abstract class CancellableTask implements Runnable {

        /**
         * cancel sets this, and CancellableExecutor reads it at submission.
         */
        public final AtomicBoolean cancelled = new AtomicBoolean();

        public void cancel() {
            this.cancelled.set(true);
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {

        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(final String name) {
            this.namePrefix = StringUtils.concat(name, "-thread-");
        }

        public Thread newThread(final Runnable r) {
            // Threads are named prefix-thread-1, prefix-thread-2 and so on, counted per factory.
            final Thread t = new Thread(r, this.namePrefix + this.threadCounter.getAndIncrement());
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to non-daemon and normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }

            return t;
        }
    }
}
