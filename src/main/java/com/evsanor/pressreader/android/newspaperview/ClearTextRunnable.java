/*
 * An RxJava Action that, each time it runs, pushes an empty string onto the lockSet stream of the
 * RenderResources it was given.
 */
package com.evsanor.pressreader.android.newspaperview;
import io.reactivex.functions.Action;

public final class ClearTextRunnable implements Action {
    public final RenderResources resources;

    public ClearTextRunnable(RenderResources resources) {
        this.resources = resources;
    }

    @Override
    public final void run() {
        resources.lockSet.onNext("");
    }
}
