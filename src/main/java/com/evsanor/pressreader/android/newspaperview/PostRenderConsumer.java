/*
 * On each emitted value, posts a RendererPostRunnable for the renderer to the view's message
 * queue, as long as the weakly held view still exists. The WeakReference keeps the consumer from
 * holding the view in memory; once the view is collected, values are ignored.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import java.lang.ref.WeakReference;
import io.reactivex.functions.Consumer;

public final class PostRenderConsumer implements Consumer {
    public final WeakReference viewRef;
    public final AnnotationOverlayRenderer target;

    public PostRenderConsumer(AnnotationOverlayRenderer annotationOverlayRenderer, WeakReference weakReference) {
        this.target = annotationOverlayRenderer;
        this.viewRef = weakReference;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        AnnotationOverlayRenderer renderer = this.target;
        // getClass throws NullPointerException here when the renderer is null.
        renderer.getClass();
        WeakReference weakReference = this.viewRef;
        View view = (View) weakReference.get();
        if (view != null) {
            view.post(new RendererPostRunnable(renderer, weakReference));
        }
    }
}
