package xn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import java.util.List;

import model.DocumentPage;

/** One group of the page slider: a row of page views, one a page of the group. */
public class PagesViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup row;

    public PagesViewHolder(View itemView) {
        super(itemView);
        row = (ViewGroup) itemView;
    }

    /** A page view for the row; the compact holder gives compact ones. */
    public PageSliderPageView createPageView(Context context) {
        return new PageSliderPageView(context, null);
    }

    /** Shows the group's pages, reusing the row's page views, and hides the spare ones. */
    public void bind(PageSliderController controller, List<DocumentPage> pages, DocumentPage currentPage, final PageSliderAdapter adapter) {
        while (row.getChildCount() < pages.size()) {
            row.addView(createPageView(row.getContext()));
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            final PageSliderPageView view = (PageSliderPageView) row.getChildAt(i);
            view.bind(controller, i < pages.size() ? pages.get(i) : null, currentPage);
            view.setOnClickListener(v -> {
                if (view.page != null) {
                    adapter.onPageClick(view);
                }
            });
        }
    }

    /** Drops the pending preview loads of the row. */
    public void unbind() {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((PageSliderPageView) row.getChildAt(i)).clearPendingRequest();
        }
    }

    /** Shows the previews that came in for any of the pages. */
    public void refreshImages(List<DocumentPage> pages) {
        for (int i = 0; i < row.getChildCount(); i++) {
            PageSliderPageView view = (PageSliderPageView) row.getChildAt(i);
            if (view.page != null && pages.contains(view.page)) {
                view.refreshImage(false);
            }
        }
    }
}
