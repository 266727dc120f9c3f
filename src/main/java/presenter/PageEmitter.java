package presenter;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import display.DisplayUtils;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import model.DocumentPage;
import model.Issue;
import slider.PageRange;

/**
 * Groups the pages of the slider's issue as the reader shows them: the cover alone, then spreads
 * of an even page and the next one on tablets (single pages on phones); right-to-left issues list
 * a spread's pages right to left. An issue without its page index gives no groups.
 */
public final class PageEmitter implements SingleOnSubscribe<ArrayList<PageRange>> {
    private final PageSliderController controller;

    public PageEmitter(PageSliderController controller) {
        this.controller = controller;
    }

    @Override
    public void subscribe(SingleEmitter<ArrayList<PageRange>> emitter) {
        ArrayList<PageRange> ranges = new ArrayList<>();
        Issue issue = controller.issue != null ? controller.issue.articleIndex : null;
        if (issue != null) {
            boolean spreads = DisplayUtils.isTablet();
            List<DocumentPage> pages = issue.getPages(false);
            for (int i = 0; i < pages.size(); ) {
                DocumentPage page = pages.get(i);
                List<DocumentPage> group = new ArrayList<>();
                group.add(page);
                i++;
                if (spreads && page.number > 1 && i < pages.size()) {
                    group.add(pages.get(i));
                    i++;
                }
                if (issue.isRightToLeft()) {
                    Collections.reverse(group);
                }
                ranges.add(new PageRange(group));
            }
        }
        emitter.onSuccess(ranges);
    }
}
