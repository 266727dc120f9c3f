package com.evsanor.pressreader.android.newspaperview;

/**
 * Does nothing when run; reading LOG_LEVEL has no effect.
 */
public final class EmptyRunnable implements ev.a_2 {
    @Override // ev.a_2
    public final void run() {
        int i = BaseRenderView.LOG_LEVEL;
    }
}
