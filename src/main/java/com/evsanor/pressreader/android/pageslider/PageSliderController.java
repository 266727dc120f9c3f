/*
 * Keeps the page strip's state for one issue: which pages the reader may see, which of them
 * already have bitmaps in a small LRU cache, and the page groups and ranges the strip shows.
 * loadVisiblePages is the main path. It collects the visible pages, posts the ones already cached
 * to the slider view's handler through notifyPagesCached, and streams the rest through a load
 * pipeline on one background thread. The sets cachedPageNumbers and requestedPageNumbers are
 * shared with that pipeline and also serve as its locks. getCurrentPage and setCurrentPage keep
 * the current page in step with the issue's own current page number.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;

import io.reactivex.disposables.CompositeDisposable;

import errors.ErrorConsumer;

import app.dialogs.MappingFunction;
import app.dialogs.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import app.library.MyLibraryItem;

import logging.Logger;

import model.DocumentPage;

import presenter.PageEmitter;

import events.PreviewEventHandler;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import rxflowable.MapOperator;
import rxflowable.TimedOperator;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.operators.single.SingleCreate;

import slider.PageConsumer;
import slider.PageMapper;
import slider.PageRange;
import slider.PagesCachedRunnable;

public class PageSliderController {
    /**
     * Runs on a pool of exactly one thread with an unbounded queue, so page loads from successive
     * loadVisiblePages calls run one at a time, in the order they were queued.
     */
    public static final ExecutorScheduler backgroundScheduler;
    public final int imageHeight;
    public final CompositeDisposable disposables;

    /**
     * When true, loadVisiblePages returns without loading anything, though it still cancels a
     * running load first.
     */
    public boolean suspended;
    public boolean loading;
    public MyLibraryItem issue;
    public PreviewEventHandler pageFilter;

    public ZipFile zipFile;
    public DocumentPage currentPage;

    public HashMap<Integer, List<DocumentPage>> pageGroups = new HashMap<>();

    public ArrayList stripItems = new ArrayList();

    public ArrayList ranges = new ArrayList();

    public static final class CachedPage {
        public Bitmap bitmap;
        public DocumentPage page;
        public boolean loaded;
        public boolean failed;
    }
    /**
     * Holds at most 20 pages, because LruCache counts each entry as size 1 when sizeOf is not
     * overridden; the least recently used page is evicted first.
     */
    public final LruCache<DocumentPage, CachedPage> bitmapCache = new LruCache<>(20);

    /** The same cache under the name the page views read. */
    public final LruCache<DocumentPage, CachedPage> previewCache = bitmapCache;

    /** The issue's pages as the reader has them; set with pageFilter when the slider is bound. */
    public PreviewEventHandler previewEventHandler;

    /**
     * Page numbers whose bitmaps are loaded; loadVisiblePages leaves these out of the load and
     * locks on this set while it works.
     */
    public final HashSet<Integer> cachedPageNumbers = new HashSet<>();
    /**
     * Page numbers already passed to notifyPagesCached; a page whose number is here is not passed
     * again.
     */
    public final HashSet<Integer> requestedPageNumbers = new HashSet<>();

    /**
     * Holds the current load subscription; each loadVisiblePages call clears it first, which
     * cancels the load the previous call started.
     */
    public final CompositeDisposable loadingDisposables = new CompositeDisposable();
    {
        imageHeight = AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
        disposables = new CompositeDisposable();
    }

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new TaskExecutor.NamedThreadFactory("PageSliderController"));
        Scheduler singleScheduler = Schedulers.single();
        backgroundScheduler = new ExecutorScheduler(executor, false);
    }

    public final void loadVisiblePages() {
        // Cancels the previous load before anything else, so even a call that returns early below
        // stops it.
        loadingDisposables.clear();
        try {
            if (suspended || issue == null || issue.articleIndex == null || pageFilter == null) {
                return;
            }
            int pageCount = issue.getStatus();

            synchronized (cachedPageNumbers) {
                ArrayList<DocumentPage> pages = new ArrayList<>();
                // Page numbers run from 1 to the count inclusive; numbers the filter hides, or
                // that the index has no page for, are left out.
                for (int i = 1; i <= pageCount; i++) {
                    if (pageFilter.isPageVisible(i)) {
                        DocumentPage page = issue.articleIndex.getPage(i);
                        if (page != null) {
                            pages.add(page);
                        }
                    }
                }
                // notify already cached pages in a quick way using Handler
                if (!pages.isEmpty()) {
                    // Marks each page as requested the first time it appears and passes on only
                    // those new pages; notifyPagesCached then posts the ones that already have an
                    // entry in bitmapCache.
                    synchronized (requestedPageNumbers) {
                        ArrayList<DocumentPage> pages1 = new ArrayList<>();
                        for (DocumentPage page : pages) {
                            if (!requestedPageNumbers.contains(page.pageNumber)) {
                                requestedPageNumbers.add(page.pageNumber);
                                pages1.add(page);
                            }
                        }
                        notifyPagesCached(pages1);
                    }
                }

                synchronized (cachedPageNumbers) {
                    // Removes cached pages in place, and the index moves on only when nothing was
                    // removed. For pages 2, 3, 4 with 3 cached, i stays at 1 after 3 is removed,
                    // so 4 is checked next and the list ends as 2, 4.
                    for (int i = 0; i < pages.size(); ) {
                        if (cachedPageNumbers.contains(pages.get(i).pageNumber)) {
                            pages.remove(i);
                        } else {
                            i++;
                        }
                    }
                }
                // load the pages that are not cached yet on the background scheduler
                if (!pages.isEmpty()) {
                    Flowable source = Flowable.fromIterable(pages);
                    TimeUnit unit = TimeUnit.SECONDS;
                    Scheduler scheduler = Schedulers.computation();
                    ObjectHelper.requireNonNull(unit, "unit is null");
                    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                    TimedOperator timed = new TimedOperator<>(source, unit, scheduler);
                    MappingFunction loader = new MappingFunction(3, this);
                    // subscribeOn makes the subscription, and with it the walk over pages, start
                    // on backgroundScheduler.
                    Flowable flowable = new MapOperator<>(timed, loader).subscribeOn(backgroundScheduler);
                    // Requests every item at once (RequestMax), hands each result to PageConsumer
                    // and any error to ErrorConsumer.
                    LambdaSubscriber s = new LambdaSubscriber<>(new PageConsumer(0), new ErrorConsumer(), Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE);
                    flowable.subscribe(s);
                    loadingDisposables.add(s);
                }
            }

        } catch (Throwable ex) {
            // Any failure in the steps above, pipeline setup included, is logged here and never
            // reaches the caller.
            Logger.log(ex);
        }
    }

    /**
     * Fills currentPage lazily from the issue's current page number and keeps it until
     * setCurrentPage changes it; the result is null while the issue or its article index is
     * missing.
     */
    public final DocumentPage getCurrentPage() {
        if (currentPage == null) {
            if (issue != null && issue.articleIndex != null) {
                currentPage = issue.articleIndex.getPage(issue.currentPage);
            }
        }
        return currentPage;
    }

    /**
     * Uses the first group in pageGroups that contains arg, and reads only that group's first and
     * last entries: the result is {min, max}, or {n} when both ends are the same page. A group of
     * pages 3, 9, 5 gives {3, 5}, and a group of just page 7 gives {7}. Returns null for a null
     * arg or a page in no group. If several groups contain arg, HashMap order decides which one is
     * used.
     */
    public final int[] getPageRange(DocumentPage arg) {
        HashMap<Integer, List<DocumentPage>> groups = pageGroups;
        List<DocumentPage> group = null;
        if (arg != null && groups != null) {
            for (List<DocumentPage> item : groups.values()) {
                if (item.contains(arg)) {
                    group = item;
                    break;
                }
            }
        }
        if (group != null && !group.isEmpty()) {
            int p1 = group.get(0).pageNumber;
            int p2 = group.size() > 1 ? group.get(group.size() - 1).pageNumber : p1;
            int min = Math.min(p1, p2);
            int max = Math.max(p1, p2);
            if (min == max)
                return new int[]{ min };
            return new int[]{ min, max };
        } else {
            return null;
        }
    }

    /**
     * Returns the first range in list order whose first and last pages enclose the page number,
     * both ends inclusive, or null. Each range's pages array must be non-empty.
     */
    public final PageRange findRange(DocumentPage page) {
        if (page == null)
            return null;

        for (Object range1 : ranges) {
            PageRange range = (PageRange) range1;
            int pageNumber = page.pageNumber;
            int[] pages = range.pages;
            if (pageNumber >= pages[0] && pageNumber <= pages[pages.length - 1])
                return range;
        }
        return null;
    }

    /**
     * Runs PageEmitter on the io scheduler and hands its single result to PageMapper on the main
     * thread. An error goes to RxJavaPlugins.onError. The observer is returned so the caller can
     * dispose of it.
     */
    public final ConsumerSingleObserver observePages() {
        PageEmitter pageEmitter = new PageEmitter(this);
        Single single = new SingleCreate<>(pageEmitter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        PageMapper pageMapper = new PageMapper(0, this);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(pageMapper, Functions.ON_ERROR_MISSING);
        single.subscribe(observer);
        return observer;
    }

    /**
     * Posts one runnable, on the slider view's handler, carrying only the pages that still have an
     * entry in bitmapCache; posts nothing when none does.
     */
    public final void notifyPagesCached(ArrayList<DocumentPage> pages) {
        if (pages.isEmpty())
            return;
        final ArrayList<DocumentPage> loaded = new ArrayList<>();
        synchronized (bitmapCache) {
            for (final DocumentPage page : pages) {
                CachedPage cache = bitmapCache.get(page);
                if (cache != null) {
                    loaded.add(page);
                }
            }
        }

        if (!loaded.isEmpty()) {
            // This object must also be a PageSliderView.Controller, or the cast throws.
            PageSliderView.Controller controller = (PageSliderView.Controller) this;
            controller.getPageSliderView().handler.post(new PagesCachedRunnable(controller, loaded));
        }
    }

    /**
     * A null page clears currentPage without touching the issue, so the next getCurrentPage reads
     * it from the issue again. Otherwise the issue is updated only when the page number differs
     * from the previous page, which getCurrentPage may first load from the issue.
     */
    public final void setCurrentPage(DocumentPage arg) {
        if (arg == null) {
            currentPage = null;
            return;
        }

        DocumentPage prev = getCurrentPage();

        currentPage = arg;
        if (prev == null || prev.pageNumber != arg.pageNumber) {
            issue.setCurrentPage(arg.pageNumber, true);
        }
    }
}
