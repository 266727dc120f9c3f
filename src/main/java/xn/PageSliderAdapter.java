package xn;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NavigationController;
import model.DocumentPage;

/**
 * The strip of the page slider: one item a page group (the cover, a spread), each shown by a
 * PagesViewHolder. Subclasses give the page widths, the holders and what a tap on a page does.
 */
public abstract class PageSliderAdapter extends RecyclerView.Adapter<PagesViewHolder> {
    public final NavigationController navigation;
    public final PageSliderController controller;
    public final List<List<DocumentPage>> groups = new ArrayList<>();

    public PageSliderAdapter(NavigationController navigation, PageSliderController controller) {
        this.navigation = navigation;
        this.controller = controller;
    }

    public abstract int getPageWidth(DocumentPage page);

    public abstract PagesViewHolder createPagesViewHolder();

    public abstract void onPageClick(PageSliderPageView view);

    public void setGroups(List<List<DocumentPage>> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /** Position of the group holding the page, or -1. */
    public int positionOf(DocumentPage page) {
        if (page == null) {
            return -1;
        }
        for (int i = 0; i < groups.size(); i++) {
            for (DocumentPage p : groups.get(i)) {
                if (p.pageNumber == page.pageNumber) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Width of a group: its pages side by side. */
    public int getGroupWidth(int position) {
        int width = 0;
        for (DocumentPage page : groups.get(position)) {
            width += getPageWidth(page);
        }
        return width;
    }

    @Override
    public PagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPagesViewHolder();
    }

    @Override
    public void onBindViewHolder(PagesViewHolder holder, int position) {
        holder.bind(controller, groups.get(position), controller.getCurrentPage(), this);
    }

    @Override
    public void onViewRecycled(PagesViewHolder holder) {
        holder.unbind();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
