package kr;

import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import io.reactivex.functions.Consumer;

/**
 * Result consumer of the page slider's preview loads (kind 2, the one the page views use): shows
 * the loaded preview on its page view if the view still shows that page.
 */
public final class IndexedConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public IndexedConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        PageSliderController.CachedPage page = (PageSliderController.CachedPage) value;
        PageSliderPageView view = (PageSliderPageView) target;
        // The view may have been rebound to another page while the preview loaded.
        if (view.page != null && page.page != null && view.page.pageNumber == page.page.pageNumber) {
            PageSliderPageView.applyImage(view, page);
        }
        view.pendingRequest = null;
    }
}
