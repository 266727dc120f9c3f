package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import display.DisplayUtils;
import pdf.PdfDocumentController;

/**
 * One child of the reader's page switcher: a frame holding a page view (single page or spread),
 * the page badges drawn over it (the page number of pages that can't be opened, marked as ready
 * when their preview is at hand) and, where configured, the web viewer.
 */
public class NewspaperRenderView extends FrameLayout {
    /** The badges; the page view moves them to their pages on each draw (tag = page number). */
    public final ArrayList<View> pageViews = new ArrayList<>();
    public PdfDocumentController pdfDocumentController;

    public NewspaperRenderView(Context context) {
        this(context, null);
    }

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page view of this frame, or null before one is added. */
    public BaseRenderView getCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseRenderView) {
                return (BaseRenderView) child;
            }
        }
        return null;
    }

    public void setPdfDocumentController(PdfDocumentController controller) {
        pdfDocumentController = controller;
        BaseRenderView view = getCurrent();
        if (view != null) {
            view.setController(controller);
        }
    }

    /**
     * Places the badge of page number centred at x: a page that can't be opened shows its number;
     * with its preview at hand the badge is marked ready. Badges are reused: one already on the
     * page, else one freed by this draw (no tag), else a new one.
     */
    public void updatePageBadge(int number, float x, boolean canInteract, boolean hasPage) {
        TextView badge = null;
        for (View view : pageViews) {
            if (Integer.valueOf(number).equals(view.getTag())) {
                badge = (TextView) view;
                break;
            }
        }
        if (badge == null) {
            for (View view : pageViews) {
                if (view.getTag() == null) {
                    badge = (TextView) view;
                    break;
                }
            }
        }
        if (badge == null) {
            badge = createBadge();
            pageViews.add(badge);
            addView(badge);
        }
        badge.setTag(number);
        badge.setText(String.valueOf(number));
        ((GradientDrawable) badge.getBackground()).setColor(hasPage ? Color.argb(200, 0, 120, 215) : Color.argb(160, 0, 0, 0));
        badge.setVisibility(canInteract ? View.GONE : View.VISIBLE);
        int width = badge.getWidth() > 0 ? badge.getWidth() : DisplayUtils.dpToPx(40);
        badge.setTranslationX(x - width / 2f);
    }

    private TextView createBadge() {
        TextView badge = new TextView(getContext());
        int pad = DisplayUtils.dpToPx(8);
        badge.setPadding(pad, pad / 2, pad, pad / 2);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dpToPx(12));
        badge.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.topMargin = DisplayUtils.dpToPx(16);
        badge.setLayoutParams(params);
        badge.setTranslationX(-500);
        return badge;
    }
}
