/*
 * Compact variant of the page slider. It uses its own layout and keeps snapping on, and the
 * section row is hidden as soon as the view is built. Its item decoration overlaps neighbouring
 * thumbnails. The adapter sizes each page by decoding its bounds at the compact thumbnail height.
 * A tap on a page makes it current, returns the slider to its default mode, refreshes and reports
 * the selection.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationController;

import display.DisplayUtils;

import com.hola.ipad.stdviewer.R;

import fj.PageRenderer;

import model.DocumentPage;

import xn.CompactPagesViewHolder;
import xn.PageSliderAdapter;
import xn.PagesViewHolder;

public class PageSliderCompact extends PageSliderView {

    @Override
    public int getLayout() {
        return R.layout.page_slider_compact;
    }

    @Override
    public final RecyclerView.ItemDecoration createItemDecoration() {
        return new PageSliderCompactItemDecoration();
    }

    public PageSliderCompact(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The section container is found right after the superclass constructor, so that
        // constructor must already have put the layout in place.
        findViewById(R.id.sectionViewParent).setVisibility(View.GONE);
    }

    @Override
    public final PageSliderAdapter createAdapter() {
        return new PageSliderAdapter(NavigationController.Companion.from(this.getContext()), controller) {

            @Override
            public final int getPageWidth(DocumentPage page) {
                // Uses the same compact height as PageSliderCompactPageView, so the adapter's
                // width agrees with the width the page view measures.
                return PageRenderer.decodePageBounds(page.document.getLibraryItem(), page.pageNumber, PageSliderCompactPageView.imageHeight).outWidth;
            }

            @Override
            public final PagesViewHolder createPagesViewHolder() {
                return new CompactPagesViewHolder(LayoutInflater.from(PageSliderCompact.this.getContext()).inflate(R.layout.page_slider_compact_pages, null));
            }

            @Override
            public final void onPageClick(PageSliderPageView view) {
                PageSliderView sliderView = PageSliderCompact.this;
                try {
                    sliderView.controller.setCurrentPage(view.page);
                    sliderView.activeMode = sliderView.defaultMode;
                    sliderView.refresh(false, false);
                } finally {
                    sliderView.onPageSelected(view.page.pageNumber);
                }
            }
        };
    }

    @Override
    public final boolean isSnapEnabled() {
        return true;
    }

    @Override
    public int getPagesHeight() {
        // The 40dp added to the image height is room for the row below each image; hidden pages
        // take no height at all.
        return pagesVisible
                ? getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height) + DisplayUtils.dpToPx(40)
                : 0;
    }

    @Override
    public final void onPagesChanged() {
        // nothing to do here
    }
}
