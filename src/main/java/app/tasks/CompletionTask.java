package app.tasks;

/**
 * Work to run once an issue has been opened (or its opening has ended), handed along the steps
 * that open it.
 */
public interface CompletionTask extends Runnable {
}
