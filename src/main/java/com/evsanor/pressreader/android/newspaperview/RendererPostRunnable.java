package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Posted when a renderer's refresh timer ends: redraws the page view, if it still exists, so the
 * page shows in its final state (hotspots and pending links of a page that became interactive).
 */
public final class RendererPostRunnable implements Runnable {
    public final AnnotationOverlayRenderer renderer;
    public final WeakReference viewRef;

    public RendererPostRunnable(AnnotationOverlayRenderer renderer, WeakReference viewRef) {
        this.renderer = renderer;
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        View view = (View) viewRef.get();
        if (view == null) {
            return;
        }
        if (renderer.page != null) {
            renderer.buildHotspots();
            renderer.buildPendingLinks();
        }
        view.invalidate();
    }
}
