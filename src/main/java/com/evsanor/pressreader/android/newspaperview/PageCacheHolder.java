/*
 * Holds one page's cached data, meaning its layout, highlight rectangles and LRU caches of text
 * blocks and highlight lists, together with the RxJava subscriptions that load them. release is
 * the teardown: it disposes both subscriptions, clears the references and empties both caches.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.List;

import rj.PageLayout;
import rj.PageTextBlock;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.subjects.PublishSubject;
import timber.log.Timber;
import androidx.collection.LruCache;
import io.reactivex.internal.disposables.DisposableHelper;

public final class PageCacheHolder {
    public CallbackCompletableObserver bitmapSubscription;
    public PageLayout layout;
    public LambdaObserver layoutSubscription;
    public List<RectF> highlights;
    /**
     * The text cache keeps one entry and the highlight cache three; adding more evicts the least
     * recently used entry.
     */
    public final LruCache<String, List<PageTextBlock>> textCache = new LruCache<>(1);
    public final LruCache<String, List<RectF>> highlightCache = new LruCache<>(3);
    public final PublishSubject<String> lockSet = PublishSubject.create();

    public final void release() {
        // Subscriptions are disposed before the layout and highlights are cleared, so a load still
        // in flight is cancelled at that point.
        LambdaObserver layoutDisposable = this.layoutSubscription;
        if (layoutDisposable != null) {
            DisposableHelper.dispose(layoutDisposable);
        }
        this.layoutSubscription = null;
        CallbackCompletableObserver bitmapDisposable = this.bitmapSubscription;
        if (bitmapDisposable != null) {
            DisposableHelper.dispose(bitmapDisposable);
        }
        this.bitmapSubscription = null;
        this.layout = null;
        this.highlights = null;
        // Each cache is emptied while holding that cache's own lock, so it is not emptied in the
        // middle of another block synchronized on the same cache.
        synchronized (this.highlightCache) {
            LruCache<String, List<RectF>> rectCache = this.highlightCache;
            if (rectCache != null) {
                // An exception while clearing one cache goes to Timber.e and does not stop the
                // other cache from being cleared.
                try {
                    // LruCache trims while its size exceeds the limit, and every size is at least
                    // 0, so a limit of -1 evicts every entry.
                    rectCache.trimToSize(-1);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
        synchronized (this.textCache) {
            LruCache<String, List<PageTextBlock>> blockCache = this.textCache;
            if (blockCache != null) {
                try {
                    blockCache.trimToSize(-1);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }
}
