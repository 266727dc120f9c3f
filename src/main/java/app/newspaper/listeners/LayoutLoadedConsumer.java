/*
 * Handles a loaded issue layout for NewspaperView and carries out the rest of reader setup. It
 * decides double-page mode from page sizes, shows a missing-files error when the item has no
 * usable status, and goes to a page or article named in the launch intent. It then starts smart
 * flow with background loads for issue data and radio content, or starts plain page mode. Last, it
 * binds the page sliders, installs one shared page listener and schedules tooltip and toolbar
 * tasks; background subscriptions are added to the view's loadDisposables.
 */
package app.newspaper.listeners;

import android.view.View;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import java.util.Date;

import app.dialogs.NetworkUtils;
import app.functions.MultiFunction;
import app.library.MyLibraryItem;
import model.Article;
import model.Issue;
import app.radio.RadioDataSource;
import app.util.CloseableUtils;

public final class LayoutLoadedConsumer implements io.reactivex.functions.Consumer {
    public final boolean forceRedraw;
    public final NewspaperView newspaperView;

    public LayoutLoadedConsumer(NewspaperView newspaperView, boolean z) {
        this.newspaperView = newspaperView;
        this.forceRedraw = z;
    }

    @Override
    public final void accept(Object obj) {
        Issue issue = (Issue) obj;
        String str = NewspaperView.pendingArticleId;
        NewspaperView newspaperView = this.newspaperView;
        newspaperView.getClass();
        String str2 = newspaperView.tag;
        StringBuilder sb = new StringBuilder("On layout loaded : ");
        sb.append(issue.toString());
        Log.v(str2, sb.toString());
        if (newspaperView.isFinishing()) {
            return;
        }
        // Runs only when the item status is above 2. Example: a 1000x1600 render view gives a
        // shorter side of 1000 and a longer side of 1600; pages 800 high and 600 wide each scale
        // to 1000/800*1200 = 1500, which is more than 0.7*1600 = 1120, so forceDoublePage becomes
        // true.
        if (newspaperView.currentItem != null && newspaperView.currentItem.getStatus() > 2) {
            int largerSide = newspaperView.renderView.getHeight() > newspaperView.renderView.getWidth() ? newspaperView.renderView.getHeight() : newspaperView.renderView.getWidth();
            int smallerSide = newspaperView.renderView.getHeight() < newspaperView.renderView.getWidth() ? newspaperView.renderView.getHeight() : newspaperView.renderView.getWidth();
            // Width of pages 2 and 3 scaled to the shorter side, compared with the longer side
            newspaperView.forceDoublePage = (int) (smallerSide * 1.0f / newspaperView.currentItem.articleIndex.getPage(2).layout.height * (newspaperView.currentItem.articleIndex.getPage(2).layout.width + newspaperView.currentItem.articleIndex.getPage(3).layout.width)) > largerSide * 0.7;
        }
        MyLibraryItem myLibraryItem = newspaperView.currentItem;
        // A missing item, or a status of 0 or below, ends setup with an error before any
        // subscription or slider binding.
        if (myLibraryItem == null || myLibraryItem.getStatus() <= 0) {
            newspaperView.showMissingFilesError();
            return;
        }
        newspaperView.subscribeToLayout();
        // chromeVisible is saved and then cleared; if it was set, updateLayoutMode runs after the
        // target page has been chosen.
        boolean wasChromeVisible = newspaperView.chromeVisible;
        newspaperView.chromeVisible = false;
        newspaperView.loadingView.setVisibility(View.GONE);
        BaseBundle extras = newspaperView.getIntent().getExtras();
        if (extras != null) {
            boolean pageNumberPresented = extras.containsKey("page_number");
            // An explicit page_number wins; an article_id sets the page only when no page_number
            // was given.
            if (pageNumberPresented) {
                newspaperView.currentPage = extras.getInt("page_number");
            }
            if (extras.containsKey("article_id")) {
                Article foundArticle = newspaperView.currentItem.articleIndex.findArticle(extras.getString("article_id"));
                if (foundArticle != null) {
                    if (!pageNumberPresented) {
                        newspaperView.currentPage = foundArticle.pageInfo.number;
                    }
                    // The article is opened through the shared handler with a 100 ms delay rather
                    // than inline.
                    CloseableUtils.ensureHandler();
                    CloseableUtils.handler.postDelayed(new reader.OpenArticleRunnable(newspaperView, foundArticle, false), 100L);
                }
            }
        }
        if (wasChromeVisible) {
            newspaperView.updateLayoutMode();
        }
        boolean isSmartFlow = newspaperView.currentItem.articleIndex != null && newspaperView.currentItem.articleIndex.isSmartFlowAvailable();
        io.reactivex.disposables.CompositeDisposable postIssueLoadComposite = newspaperView.loadDisposables;
        if (isSmartFlow) {
            // Issue data is fetched only when the device is connected and the smart flow checker
            // has not loaded yet; the load runs on io and its result reaches IssueDataConsumer on
            // the main thread.
            if (NetworkUtils.isConnected() && !newspaperView.smartFlowChecker.isLoaded()) {
                IssueDataCallable issueDataCallable = new IssueDataCallable(newspaperView);
                io.reactivex.Single issueDataSingle = new io.reactivex.internal.operators.single.SingleFromCallable<>(issueDataCallable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                IssueDataConsumer issueDataConsumer = new IssueDataConsumer(0, newspaperView);
                // ON_ERROR_MISSING means a load error is not handled here and goes to RxJava's
                // global error handler.
                io.reactivex.functions.Consumer<Throwable> errorHandler = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                io.reactivex.internal.observers.ConsumerSingleObserver issueDataObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(issueDataConsumer, errorHandler);
                issueDataSingle.subscribe(issueDataObserver);
                // Adding the observer lets disposal of loadDisposables cancel a load that is still
                // running.
                postIssueLoadComposite.add(issueDataObserver);
            }
            // Radio data is loaded only if the item supports it and the user settings don't
            // disable it.
            if (newspaperView.currentItem.isRadioSupported() && !newspaperView.settings.isRadioDisabled()) {
                RadioDataSource dataSource = newspaperView.dataSource;
                String cid = newspaperView.currentItem.getCid();
                Date issueDate = newspaperView.currentItem.getIssueDate();
                String serviceName = newspaperView.currentItem.getServiceName();
                io.reactivex.Single radioSingle = dataSource.load(newspaperView.serviceCatalog.requireService(serviceName), cid, issueDate);
                MultiFunction radioMapper = new MultiFunction(2, newspaperView);
                // MultiFunction kind 2 runs as a side effect on success and the value is then
                // dropped; any error, including one thrown by that callback, is turned into normal
                // completion by the alwaysTrue predicate.
                io.reactivex.internal.operators.single.SingleDoOnSuccess mappedSingle = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(radioSingle, radioMapper);
                io.reactivex.internal.operators.completable.CompletableFromSingle radioMaybe = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(mappedSingle);
                io.reactivex.Completable radioCompletable = new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(radioMaybe, io.reactivex.internal.functions.Functions.alwaysTrue());
                NoOpTask onComplete = new NoOpTask();
                ErrorConsumer onError = new ErrorConsumer();
                io.reactivex.internal.observers.CallbackCompletableObserver radioObserver = new io.reactivex.internal.observers.CallbackCompletableObserver(onError, onComplete);
                radioCompletable.subscribe(radioObserver);
                postIssueLoadComposite.add(radioObserver);
            }
            String issueId = newspaperView.currentItem.getIssueId();
            // Copies the loaded article index onto the matching repository entry, if there is one,
            // so that entry shares the same index.
            MyLibraryItem item = newspaperView.issueRepository.find(issueId);
            if (item != null) {
                item.articleIndex = newspaperView.currentItem.articleIndex;
            }
            // The order differs between branches: here the flag is set after startSmartFlow, while
            // the else branch clears it before startSmartFlow runs.
            newspaperView.startSmartFlow(this.forceRedraw);
            newspaperView.readingController.state.smartFlowEnabled = true;
            newspaperView.readingController.getClass();
        } else {
            newspaperView.readingController.state.smartFlowEnabled = false;
            newspaperView.readingController.getClass();
            newspaperView.startSmartFlow(this.forceRedraw);
        }
        // Sliders are bound only when the main page slider exists; the compact slider is optional
        // and receives the same item and the same listener.
        if (newspaperView.pageSlider != null) {
            PageSliderView compactPageSliderView = newspaperView.pageSliderCompact;
            if (compactPageSliderView != null) {
                compactPageSliderView.bind(newspaperView.currentItem);
                compactPageSliderView.setActive(true);
            }
            newspaperView.pageSlider.bind(this.newspaperView.currentItem);
            NewspaperView.PageChangeListener pageChangeListener = new NewspaperView.PageChangeListener(this.newspaperView);
            // A remembered previousArticleId reopens that article, if the index still contains it,
            // before the page listener is installed.
            if (!TextUtils.isEmpty(newspaperView.previousArticleId)) {
                Article article = newspaperView.currentItem.articleIndex.findArticle(newspaperView.previousArticleId);
                if (article != null) {
                    newspaperView.showArticle(article);
                }
            }
            newspaperView.pageSlider.pageListener = pageChangeListener;
            PageSliderView compactSlider = newspaperView.pageSliderCompact;
            if (compactSlider != null) {
                compactSlider.pageListener = pageChangeListener;
            }
        }
        if (!newspaperView.isFinishing()) {
            // The tooltip is scheduled now and again at 4000 ms; any pending hideToolbarTask is
            // removed before showNavTask is posted for 2000 ms later.
            newspaperView.tooltipController.schedule(0L);
            CloseableUtils.ensureHandler();
            CloseableUtils.handler.removeCallbacks(newspaperView.hideToolbarTask);
            CloseableUtils.ensureHandler();
            CloseableUtils.handler.postDelayed(newspaperView.showNavTask, 2000L);
            newspaperView.tooltipController.schedule(4000L);
            // postInvalidate queues the redraw for the view's UI thread.
            if (this.forceRedraw) {
                newspaperView.renderView.postInvalidate();
            }
            newspaperView.updateToolbars();
        }
    }
}
