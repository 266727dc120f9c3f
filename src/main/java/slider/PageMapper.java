package slider;

import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import model.DocumentPage;

/**
 * Applies the page groups worked out by PageEmitter to the slider's controller (kind 0): the
 * ranges, the groups by position and the strip, then shows them in the controller's slider and
 * starts loading the visible previews.
 */
public final class PageMapper implements Consumer<ArrayList<PageRange>> {
    public final int kind;
    public final PageSliderController controller;

    public PageMapper(int kind, PageSliderController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void accept(ArrayList<PageRange> ranges) {
        PageSliderController c = controller;
        c.ranges.clear();
        c.ranges.addAll(ranges);
        c.pageGroups.clear();
        c.stripItems.clear();
        List<List<DocumentPage>> groups = new ArrayList<>();
        for (int i = 0; i < ranges.size(); i++) {
            c.pageGroups.put(i, ranges.get(i).items);
            c.stripItems.add(ranges.get(i).items);
            groups.add(ranges.get(i).items);
        }
        if (c instanceof PageSliderView.Controller) {
            PageSliderView view = ((PageSliderView.Controller) c).getPageSliderView();
            view.adapter.setGroups(groups);
            view.onPagesChanged();
        }
        c.loadVisiblePages();
    }
}
