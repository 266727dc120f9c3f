/*
 * Thumbnail view for one page of the slider. bind attaches a page and its controller, sizes the
 * view to the page's width and marks whether the page belongs to the current spread. It then asks
 * refreshImage for a preview. Previews come from the controller's previewCache, locked on that
 * map, or from a background PageImageLoader. At most one subscription is tracked in
 * pendingRequest; clearPendingRequest disposes it, and loadImage and bind(null) clear it first.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Single;

import display.DisplayUtils;

import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;

import fj.PageRenderer;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import kr.IndexedConsumer;

import model.DocumentPage;

import events.PreviewEventHandler;

import xn.PageImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

public class PageSliderPageView extends LinearLayout {
    /**
     * Read from app resources during class initialisation, so AppContainer must hold an app
     * context before this class is first used.
     */
    public static final int IMAGE_HEIGHT = AppContainer
            .getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);

    static {
        // value is not used
        AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_width);
    }

    public final View rootView;
    public final TextView pageNumberText;
    public final ImageView imageView;
    public final View currentIndicator;
    public final View divider;
    public final View tintView;
    public final View logoView;

    public DocumentPage page;

    public PageSliderController imageCache;
    public boolean imageRequested;
    public int imageWidth;

    /**
     * Treated as an inclusive range from first to last element: bounds {4, 5} with current page 5
     * show the indicator and hide the divider.
     */
    public int[] pageBounds;

    public ConsumerSingleObserver pendingRequest;

    public PageSliderPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutId runs inside this constructor, before subclass fields are set, so overrides
        // must not depend on instance state.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        rootView = findViewById(R.id.pageSliderRoot);
        currentIndicator = findViewById(R.id.viewSliderCurrent);
        divider = findViewById(R.id.viewDivider);
        pageNumberText = (TextView) findViewById(R.id.txtPageNumber);
        imageView = (ImageView) findViewById(R.id.imagePreview);
        tintView = findViewById(R.id.imageTint);
        logoView = findViewById(R.id.logo);
    }

    /**
     * Static entry to the private setImage for callers outside this class.
     */
    public static void applyImage(PageSliderPageView view, PageSliderController.CachedPage cachedPage) {
        view.setImage(cachedPage);
    }

    public static int getImageHeight() {
        return IMAGE_HEIGHT;
    }

    public int getLayoutId() {
        return R.layout.page_slider_page;
    }

    private void setImage(final PageSliderController.CachedPage bitmap) {
        imageView.setImageBitmap(bitmap.bitmap);
        // The tint shows only for a preview marked loaded, and the logo stands in when loading
        // failed or there is no bitmap.
        tintView.setVisibility(bitmap.loaded ? View.VISIBLE : View.INVISIBLE);
        logoView.setVisibility(bitmap.failed || bitmap.bitmap == null ? View.VISIBLE : View.INVISIBLE);
    }

    public final void bind(PageSliderController cache, DocumentPage page, DocumentPage currentPage) {
        final DocumentPage oldPage = this.page;
        this.page = page;
        setVisibility(this.page == null ? View.GONE : View.VISIBLE);
        // A null page hides the view and cancels loading, but keeps imageCache and pageBounds from
        // the previous bind.
        if (this.page == null) {
            this.imageWidth = 0;
            clearPendingRequest();
            return;
        }

        this.imageCache = cache;
        this.pageBounds = this.imageCache.getPageRange(page);

        int gravity = page == null || !page.document.isRightToLeft() ? Gravity.LEFT : Gravity.RIGHT;
        pageNumberText.setGravity(gravity);

        imageWidth = measurePageWidth();
        rootView.getLayoutParams().width = imageWidth;


        if(DisplayUtils.isTablet() && page != null) {
            pageNumberText.setText(page.pageLabel);
        }

        boolean hasCurrentSpread = currentPage != null && pageBounds != null &&
                currentPage.pageNumber >= pageBounds[0] &&
                currentPage.pageNumber <= pageBounds[pageBounds.length - 1];

        currentIndicator.setVisibility(hasCurrentSpread ? View.VISIBLE : View.INVISIBLE);
        if (divider != null) {
            divider.setVisibility(hasCurrentSpread ? View.INVISIBLE : View.VISIBLE);
        }

        // Logo width is the image width less 10dp, capped at 60dp: a 50dp image gives 40dp, and a
        // 200dp image gives 60dp.
        logoView.getLayoutParams().width = Math.min(imageWidth - DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(60));

        // Only a change of page drops the old request and image; rebinding the same page keeps
        // them, and refreshImage then returns early while that request runs.
        if (oldPage == null || !oldPage.equals(page)) {
            clearPendingRequest();
            imageView.setImageBitmap(null);
        }
        refreshImage(false);
    }

    public int measurePageWidth() {
        return PageRenderer.decodePageBounds(page.document.getLibraryItem(), page.pageNumber, IMAGE_HEIGHT).outWidth;
    }

    public final void clearPendingRequest() {
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            DisposableHelper.dispose(pendingRequest);
        }
        pendingRequest = null;
    }

    public final void loadImage() {
        clearPendingRequest();
        PageSliderController cache = this.imageCache;
        DocumentPage page = this.page;
        int pageImageHeight = getPageImageHeight();
        Single single = null;
        synchronized (cache.previewCache) {
            PageSliderController.CachedPage cachedPage = cache.previewCache.get(page);
            // A recycled or null bitmap counts as a miss and goes to the loader.
            if (cachedPage != null && cachedPage.bitmap != null && !cachedPage.bitmap.isRecycled()) {
                if (cachedPage.loaded && !cachedPage.failed) {
                    PreviewEventHandler eventHandler = cache.previewEventHandler;
                    if (eventHandler != null && eventHandler.isPageDownloaded(page.pageNumber)) {
                        // The flag is cleared on the shared cached entry, so later setImage calls
                        // for this page hide the tint.
                        cachedPage.loaded = false;
                    }
                }
                single = Single.just(cachedPage);
            }
        }
        if (single == null) {
            // not cached yet: load the preview in the background
            single = new SingleCreate<>(new PageImageLoader(cache, page, pageImageHeight)).subscribeOn(Schedulers.io());
        }
        Single observed = single.observeOn(AndroidSchedulers.mainThread());
        // Errors are sent to RxJava's missing-error handler rather than to this view.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new IndexedConsumer(2, this), Functions.ON_ERROR_MISSING);
        observed.subscribe(observer);
        pendingRequest = observer;
    }

    public int getPageImageHeight() {
        return IMAGE_HEIGHT;
    }

    /**
     * With force, the cache is bypassed and a new load always starts; without it, a running
     * request is left alone.
     */
    public final void refreshImage(boolean force) {
        if (this.page == null)
            return;

        imageRequested = true;
        if (force) {
            loadImage();
        } else {
            if (pendingRequest != null && !pendingRequest.isDisposed())
                return;

            PageSliderController cache = this.imageCache;
            DocumentPage page = this.page;
            PageSliderController.CachedPage bitmap;
            synchronized (cache.previewCache) {
                PageSliderController.CachedPage cachedPage = cache.previewCache.get(page);
                if (cachedPage != null && !cachedPage.failed && cachedPage.loaded) {
                    PreviewEventHandler eventHandler = cache.previewEventHandler;
                    if (eventHandler != null && eventHandler.isPageDownloaded(page.pageNumber)) {
                        // A preview still marked loaded for a page the event handler reports as
                        // downloaded is removed from the shared cache.
                        cache.previewCache.remove(page);
                    }
                }
                // The entry is read again after remove(page). If none remains, loadImage runs.
                bitmap = cache.previewCache.get(page);
            }
            // An entry without a bitmap is still applied, so the logo shows; only a recycled
            // bitmap forces a reload.
            if (bitmap != null && (bitmap.bitmap == null || !bitmap.bitmap.isRecycled())) {
                setImage(bitmap);
            } else {
                loadImage();
            }
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }
}
