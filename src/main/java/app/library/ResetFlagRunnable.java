/*
 * Action that clears CleanupManager's shared busy flag.
 */
package app.library;

import io.reactivex.functions.Action;

public final class ResetFlagRunnable implements Action {
    @Override public void run() {
        CleanupManager.busy = false;
    }
}
