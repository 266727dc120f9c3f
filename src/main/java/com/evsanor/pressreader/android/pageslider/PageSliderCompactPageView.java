/*
 * Page thumbnail for the compact slider, with its own layout. Its width is measured by decoding
 * the page bounds at the compact image height. That height is read from app resources when the
 * class loads, so AppContainer must already hold an app context.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;

import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;

import fj.PageRenderer;

public class PageSliderCompactPageView extends PageSliderPageView {

    public static final int imageHeight = AppContainer
            .getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);

    static {
        // value is not used
        AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_width);
    }

    public PageSliderCompactPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public int getLayoutId() {
        return R.layout.page_slider_page_compact;
    }

    @Override
    public final int measurePageWidth() {
        // Uses imageHeight instead of the base IMAGE_HEIGHT, so widths match the compact adapter's
        // getPageWidth.
        return PageRenderer.decodePageBounds(page.document.getLibraryItem(), page.pageNumber, PageSliderCompactPageView.imageHeight).outWidth;
    }
}
