package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import java.lang.ref.WeakReference;

public final class PostRenderConsumer implements ev.e_2 {
    public final WeakReference viewRef;
    public final AnnotationOverlayRenderer target;

    public PostRenderConsumer(AnnotationOverlayRenderer annotationOverlayRenderer, WeakReference weakReference) {
        this.target = annotationOverlayRenderer;
        this.viewRef = weakReference;
    }

    @Override // ev.e_2
    public final void accept(Object obj) {
        AnnotationOverlayRenderer renderer = this.target;
        renderer.getClass();
        WeakReference weakReference = this.viewRef;
        // The view is held weakly, so nothing is posted once it is collected; otherwise the
        // runnable runs later on the view's UI thread.
        View view = (View) weakReference.get();
        if (view != null) {
            view.post(new RendererPostRunnable(renderer, weakReference));
        }
    }
}
