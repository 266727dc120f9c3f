package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hola.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;

import app.library.MyLibraryItem;
import app.navigation.NavigationController;
import display.DisplayUtils;
import events.PreviewEventHandler;
import fj.PageRenderer;
import model.DocumentPage;
import xn.PageSliderAdapter;
import xn.PagesViewHolder;

/**
 * The page slider of the reader: a horizontal strip of page previews grouped as the reader shows
 * them (the cover alone, then spreads), with the current spread marked. Tapping a page opens it;
 * the slider tells its page listener. Subclasses pick the layout, the adapter and the sizes.
 */
public class PageSliderView extends LinearLayout {
    /** Strip position of the last slider scrolled, restored when a slider is bound again. */
    public static int lastPosition = 0;
    public static final int MODE_COLLAPSED = 0;
    public static final int MODE_EXPANDED = 1;

    /** Told when the reader picks a page in the slider. */
    public interface OnPageSelectedListener {
        void onPageSelected(int pageNumber);
    }

    /** Whether the slider is expanded over the page. */
    public static class SliderState {
        public boolean expanded;
    }

    /** Holds a slider whose pages are reloaded on the main thread. */
    public interface SliderBinder {
        PageSliderView getPageSliderView();
    }

    /** The slider's controller: page groups, cached previews and the current page of its view. */
    public class Controller extends PageSliderController {
        public PageSliderView getPageSliderView() {
            return PageSliderView.this;
        }

        /** Resumes loading the previews of the visible pages. */
        public void start() {
            suspended = false;
            loadVisiblePages();
        }

        /** Stops loading previews until start(). */
        public void stop() {
            suspended = true;
            loadingDisposables.clear();
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Controller controller;
    public final SliderState sliderState = new SliderState();
    /** The same state under the name the tooltips read. */
    public final SliderState panel = sliderState;
    public int defaultMode = MODE_COLLAPSED;
    public int activeMode = MODE_COLLAPSED;
    public boolean pagesVisible = true;
    public boolean active;
    public OnPageSelectedListener pageListener;
    public final RecyclerView recyclerView;
    public final PageSliderAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayout(), this);
        recyclerView = findRecyclerView(this);
        controller = new Controller();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = createAdapter();
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(createItemDecoration());
            if (isSnapEnabled()) {
                new LinearSnapHelper().attachToRecyclerView(recyclerView);
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        lastPosition = layoutManager.findFirstVisibleItemPosition();
                        controller.loadVisiblePages();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public int getLayout() {
        return R.layout.page_slider;
    }

    /** Spacing between the groups of the strip. */
    public RecyclerView.ItemDecoration createItemDecoration() {
        final int space = DisplayUtils.dpToPx(8);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(space / 2, 0, space / 2, 0);
            }
        };
    }

    public PageSliderAdapter createAdapter() {
        return new PageSliderAdapter(NavigationController.Companion.from(getContext()), controller) {
            @Override
            public int getPageWidth(DocumentPage page) {
                return PageRenderer.decodePageBounds(page.document.getLibraryItem(), page.pageNumber, PageSliderPageView.IMAGE_HEIGHT).outWidth;
            }

            @Override
            public PagesViewHolder createPagesViewHolder() {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new PagesViewHolder(row);
            }

            @Override
            public void onPageClick(PageSliderPageView view) {
                try {
                    controller.setCurrentPage(view.page);
                    activeMode = defaultMode;
                    refresh(false, false);
                } finally {
                    onPageSelected(view.page.pageNumber);
                }
            }
        };
    }

    public boolean isSnapEnabled() {
        return false;
    }

    /** Height of the strip: the preview height plus room for the labels while pages show, else 0. */
    public int getPagesHeight() {
        return pagesVisible
                ? getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height) + DisplayUtils.dpToPx(40)
                : 0;
    }

    /** Called after the groups changed: brings the current page's group into view. */
    public void onPagesChanged() {
        scrollToCurrent(false);
    }

    public Controller getPageSliderController() {
        return controller;
    }

    /**
     * Shows the item's pages: they are grouped off the main thread (PageEmitter) and put in the
     * strip when done (PageMapper), then their previews load.
     */
    public void bind(MyLibraryItem item) {
        controller.issue = item;
        controller.currentPage = null;
        PreviewEventHandler handler = item != null ? new PreviewEventHandler(item, false) : null;
        controller.pageFilter = handler;
        controller.previewEventHandler = handler;
        controller.disposables.add(controller.observePages());
    }

    /** Groups the bound item's pages again (after its page index changed). */
    public void refreshPages() {
        if (controller.issue != null) {
            controller.disposables.add(controller.observePages());
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            controller.start();
        } else {
            controller.stop();
        }
    }

    public void setExpanded(boolean expanded) {
        sliderState.expanded = expanded;
        activeMode = expanded ? MODE_EXPANDED : defaultMode;
        refresh(false, false);
    }

    /** Re-binds the visible pages; with scroll, brings the current page into view (animated with smooth). */
    public void refresh(boolean scroll, boolean smooth) {
        if (recyclerView != null) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            int height = getPagesHeight();
            if (params != null && params.height != height) {
                params.height = height;
                recyclerView.setLayoutParams(params);
            }
        }
        adapter.notifyDataSetChanged();
        if (scroll) {
            scrollToCurrent(smooth);
        }
    }

    public void refresh() {
        refresh(false, false);
    }

    /** Scrolls the strip back to its start. */
    public void backToStart(boolean smooth) {
        if (recyclerView == null) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        lastPosition = 0;
    }

    /** Brings the current page's group into view. */
    public void refreshPosition() {
        scrollToCurrent(false);
    }

    private void scrollToCurrent(boolean smooth) {
        int position = adapter.positionOf(controller.getCurrentPage());
        if (position < 0 || recyclerView == null) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            layoutManager.scrollToPositionWithOffset(position, getWidth() / 3);
        }
        lastPosition = position;
    }

    /** The reader picked page number in the slider. */
    public void onPageSelected(int pageNumber) {
        OnPageSelectedListener listener = pageListener;
        if (listener != null) {
            listener.onPageSelected(pageNumber);
        }
    }

    /** Shows the previews of pages whose bitmaps came in. */
    public void onPagesCached(List<DocumentPage> pages) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof PagesViewHolder) {
                ((PagesViewHolder) holder).refreshImages(pages);
            }
        }
    }
}
