package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import java.io.IOException;
import java.util.List;

import androidx.collection.LruCache;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import model.DocumentPage;
import rj.PageTextBlock;
import timber.log.Timber;

/**
 * The running render of one page's bitmap for its overlay renderer: the page image is loaded on an
 * io thread and handed to the renderer (which then redraws its view) if the renderer still shows
 * that page. release() stops it. It also finds the words of the search texts given to lockSet on the
 * page (highlightCache, by the text), which the renderer draws.
 */
public final class RenderResources {
    private final Disposable disposable;
    /** The search's words found on the page (lockSet's texts, each through a WordHighlightTask). */
    private Disposable words;
    /** The page's words from its text index, by page number ("7"), read once (WordHighlightTask). */
    public final LruCache<String, List<PageTextBlock>> textBlockCache = new LruCache<>(1);
    /** Where a search's words fall on the page, by the search's key. */
    public final LruCache<String, List<RectF>> highlightCache = new LruCache<>(3);
    /** The search text whose words are highlighted; "" clears them (ClearTextRunnable). */
    public final PublishSubject<String> lockSet = PublishSubject.create();

    private RenderResources(Disposable disposable) {
        this.disposable = disposable;
    }

    /** Starts loading the renderer's page at the given width; the view is redrawn when it is in. */
    public static RenderResources renderPage(AnnotationOverlayRenderer renderer, int width, View view) {
        final DocumentPage page = renderer.page;
        Disposable d = Single.fromCallable(() -> {
                    Bitmap bitmap = renderer.loadPageBitmap(width);
                    if (bitmap == null) {
                        throw new IOException("No image for page " + (page != null ? page.number : 0));
                    }
                    return bitmap;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (renderer.page == page) {
                        renderer.setCachedBitmap(bitmap);
                        view.postInvalidate();
                    } else {
                        bitmap.recycle();
                    }
                }, Timber::w);
        RenderResources resources = new RenderResources(d);
        // each search text's words are found on the page off the main thread; the view then draws them
        resources.words = resources.lockSet.observeOn(Schedulers.io()).filter(query -> !query.isEmpty())
                .flatMapCompletable(query -> Completable.create(new WordHighlightTask(resources, page, query, query))
                        .doOnComplete(view::postInvalidate))
                .subscribe(() -> { }, Timber::w);
        return resources;
    }

    public boolean isReleased() {
        return disposable.isDisposed();
    }

    public void release() {
        disposable.dispose();
        words.dispose();
    }
}
