package slider;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

import java.util.ArrayList;

import model.DocumentPage;

/** Shows, on the slider's thread, the previews of pages that came into the controller's cache. */
public final class PagesCachedRunnable implements Runnable {
    public final PageSliderView.Controller controller;
    public final ArrayList<DocumentPage> pages;

    public PagesCachedRunnable(PageSliderView.Controller controller, ArrayList<DocumentPage> pages) {
        this.controller = controller;
        this.pages = pages;
    }

    @Override
    public void run() {
        controller.getPageSliderView().onPagesCached(pages);
    }
}
