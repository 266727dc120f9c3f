package com.evsanor.pressreader.android.newspaperview;
import io.reactivex.functions.Action;

/**
 * An RxJava Action whose run has no observable effect.
 */
public final class EmptyRunnable implements Action {
    @Override // Action
    public final void run() {
        int i = BaseRenderView.LOG_LEVEL;
    }
}
