package com.evsanor.pressreader.android.newspaperview;

/**
 * Running it calls lockSet.b with an empty string on the resources it was built with.
 */
public final class ClearTextRunnable implements ev.a_2 {
    public final RenderResources resources;

    public ClearTextRunnable(RenderResources resources) {
        this.resources = resources;
    }

    @Override
    public final void run() {
        resources.lockSet.b("");
    }
}
