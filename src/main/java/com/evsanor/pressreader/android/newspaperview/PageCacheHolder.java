package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.List;

import rj.PageLayout;
import rj.PageTextBlock;

public final class PageCacheHolder {
    public iv.f_2 bitmapSubscription;
    public PageLayout layout;
    public iv.k_2 layoutSubscription;
    public List<RectF> highlights;
    public final w.p_2<String, List<PageTextBlock>> textCache = new w.p_2<>(1);
    public final w.p_2<String, List<RectF>> highlightCache = new w.p_2<>(3);
    public final yv.b_2<String> lockSet = new yv.b_2<>();

    /**
     * Disposes the layout subscription, then the bitmap one, each only if set, then drops the
     * layout, highlights and both caches.
     */
    public final void release() {
        iv.k_2 layoutDisposable = this.layoutSubscription;
        if (layoutDisposable != null) {
            fv.b_2.dispose(layoutDisposable);
        }
        this.layoutSubscription = null;
        iv.f_2 bitmapDisposable = this.bitmapSubscription;
        if (bitmapDisposable != null) {
            fv.b_2.dispose(bitmapDisposable);
        }
        this.bitmapSubscription = null;
        this.layout = null;
        this.highlights = null;
        synchronized (this.highlightCache) {
            w.p_2<String, List<RectF>> rectCache = this.highlightCache;
            if (rectCache != null) {
                // An exception while clearing one cache goes to p10.a_2.a and does not stop the
                // other cache from being cleared.
                try {
                    rectCache.i(-1);
                } catch (Exception e) {
                    p10.a_2.a(e);
                }
            }
        }
        synchronized (this.textCache) {
            w.p_2<String, List<PageTextBlock>> blockCache = this.textCache;
            if (blockCache != null) {
                try {
                    blockCache.i(-1);
                } catch (Exception e) {
                    p10.a_2.a(e);
                }
            }
        }
    }
}
