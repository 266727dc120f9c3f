package app.library;

import app.rx.functions.RxAction;

public final class ResetFlagRunnable implements RxAction {
    @Override public void run() {
        // Completion path that clears the shared CleanupManager busy flag.
        CleanupManager.busy = false;
    }
}
