/*
 * A Predicate that passes when the renderer reports it can interact, or when the weakly held view
 * has been garbage collected. It fails only while the view is still alive and the renderer cannot
 * interact.
 */
package com.evsanor.pressreader.android.newspaperview;

import java.lang.ref.WeakReference;
import io.reactivex.functions.Predicate;

public final class StaleRenderPredicate implements Predicate {
    public final AnnotationOverlayRenderer target;
    public final WeakReference viewRef;

    public StaleRenderPredicate(AnnotationOverlayRenderer annotationOverlayRenderer, WeakReference weakReference) {
        this.target = annotationOverlayRenderer;
        this.viewRef = weakReference;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        return this.target.canInteract() || this.viewRef.get() == null;
    }
}
