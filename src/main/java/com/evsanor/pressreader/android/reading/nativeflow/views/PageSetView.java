package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import display.DisplayUtils;
import listeners.ArticleListener;
import pages.PageInfo;
import preview.ArticlePreviewLayoutManager;

/**
 * The pages of a saved page set, side by side (right to left for a right-to-left newspaper): the
 * picked pages first when some are picked; a stack card shows its first page only.
 */
public class PageSetView extends LinearLayout {
    /** The first page's image. */
    public ImageView imageView;
    /** Every page image shown. */
    public final List<ImageView> pageViews = new ArrayList<>();
    private boolean outerPaddingNeeded = true;

    public PageSetView(Context context) {
        this(context, null);
    }

    public PageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Whether the pages keep a margin around the row (off in the bookmarks card). */
    public void setOuterPaddingNeeded(boolean needed) {
        outerPaddingNeeded = needed;
    }

    /**
     * Shows the pages: all of them when showAll, else the first; each page image is the page's
     * picture (its path) sized to the share of the layout's width.
     */
    public void bind(List<PageInfo> pages, List<Integer> picked, boolean rightToLeft, boolean showAll,
                     ArticleListener listener, ArticlePreviewLayoutManager layout) {
        for (ImageView view : pageViews) {
            Glide.with(this).clear(view);
        }
        removeAllViews();
        pageViews.clear();
        imageView = null;
        List<PageInfo> ordered = new ArrayList<>();
        if (picked != null) {
            for (Integer number : picked) {
                if (number != null && number >= 1 && number <= pages.size()) {
                    ordered.add(pages.get(number - 1));
                }
            }
        }
        for (PageInfo page : pages) {
            if (!ordered.contains(page)) {
                ordered.add(page);
            }
        }
        int count = showAll ? ordered.size() : Math.min(1, ordered.size());
        setLayoutDirection(rightToLeft ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        int margin = outerPaddingNeeded ? DisplayUtils.dpToPx(4) : 0;
        int pageWidth = count == 0 ? 0 : Math.max(0, layout.width / count - 2 * margin);
        for (int i = 0; i < count; i++) {
            ImageView page = new ImageView(getContext());
            page.setAdjustViewBounds(true);
            LayoutParams params = new LayoutParams(pageWidth, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(page, params);
            pageViews.add(page);
            String path = ordered.get(i).path;
            if (path != null && !path.isEmpty()) {
                Glide.with(this).load(path).into(page);
            }
        }
        imageView = pageViews.isEmpty() ? null : pageViews.get(0);
    }
}
