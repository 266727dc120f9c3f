package com.evsanor.pressreader.android.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import display.DisplayUtils;

/**
 * A first-use tip: a bubble of text with an arrow on the side that points at what it explains.
 * The view fills its tips layer; showAt places the bubble next to an anchor rectangle, on the
 * first side (of those allowed) where it fits inside the allowed area, or hides itself.
 */
public class ToolTipView extends FrameLayout {

    /** Where the bubble goes relative to the anchor (the arrow is on the opposite side of the bubble). */
    public enum ArrowPosition {
        Bottom, BottomStart, BottomEnd, Top, TopStart, TopEnd, Left, Right
    }

    /** The same positions under the name the order screen's tips use. */
    public enum TooltipArrowPosition {
        Bottom, BottomStart, BottomEnd, Top, TopStart, TopEnd, Left, Right
    }

    public final LinearLayout container;
    public final TextView textView;
    private final View arrowLeft;
    private final View arrowTop;
    private final View arrowRight;
    private final View arrowBottom;
    private final int arrowSize;

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowSize = DisplayUtils.dpToPx(8);
        int color = Color.argb(230, 33, 33, 33);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        arrowTop = arrow(color);
        arrowBottom = arrow(color);
        arrowLeft = arrow(color);
        arrowRight = arrow(color);
        textView = new TextView(context);
        int pad = DisplayUtils.dpToPx(12);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(Color.WHITE);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(color);
        bubble.setCornerRadius(DisplayUtils.dpToPx(6));
        textView.setBackground(bubble);
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.HORIZONTAL);
        middle.addView(arrowLeft, new LinearLayout.LayoutParams(arrowSize, arrowSize * 2));
        middle.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        middle.addView(arrowRight, new LinearLayout.LayoutParams(arrowSize, arrowSize * 2));
        container.addView(arrowTop, new LinearLayout.LayoutParams(arrowSize * 2, arrowSize));
        container.addView(middle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(arrowBottom, new LinearLayout.LayoutParams(arrowSize * 2, arrowSize));
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setArrowVisibility(false, false, false, false);
        setOnClickListener(v -> setVisibility(View.GONE));
    }

    private View arrow(int color) {
        View view = new View(getContext());
        view.setBackgroundColor(color);
        return view;
    }

    public TextView getTextView() {
        return textView;
    }

    /** Shows the arrows on the given sides of the bubble (the others take no room). */
    public void setArrowVisibility(boolean left, boolean top, boolean right, boolean bottom) {
        arrowLeft.setVisibility(left ? View.VISIBLE : View.GONE);
        arrowTop.setVisibility(top ? View.VISIBLE : View.GONE);
        arrowRight.setVisibility(right ? View.VISIBLE : View.GONE);
        arrowBottom.setVisibility(bottom ? View.VISIBLE : View.GONE);
    }

    /**
     * Places the bubble by anchor (both rects in this view's coordinates) on the first of
     * positions where it fits in bounds, shows it and adds that position to chosen; hides the
     * view when none fits.
     */
    public void showAt(ArrayList chosen, Rect anchor, Rect bounds, ArrowPosition[] positions) {
        for (ArrowPosition position : positions) {
            boolean below = position == ArrowPosition.Bottom || position == ArrowPosition.BottomStart || position == ArrowPosition.BottomEnd;
            boolean above = position == ArrowPosition.Top || position == ArrowPosition.TopStart || position == ArrowPosition.TopEnd;
            setArrowVisibility(position == ArrowPosition.Right, below, position == ArrowPosition.Left, above);
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, bounds.width()), MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, bounds.height()), MeasureSpec.AT_MOST);
            container.measure(widthSpec, heightSpec);
            int w = container.getMeasuredWidth();
            int h = container.getMeasuredHeight();
            int left;
            int top;
            switch (position) {
                case Left:
                    left = anchor.left - w;
                    top = anchor.centerY() - h / 2;
                    break;
                case Right:
                    left = anchor.right;
                    top = anchor.centerY() - h / 2;
                    break;
                default:
                    top = below ? anchor.bottom : anchor.top - h;
                    if (position == ArrowPosition.BottomStart || position == ArrowPosition.TopStart) {
                        left = anchor.left;
                    } else if (position == ArrowPosition.BottomEnd || position == ArrowPosition.TopEnd) {
                        left = anchor.right - w;
                    } else {
                        left = anchor.centerX() - w / 2;
                    }
                    break;
            }
            if (bounds.contains(new Rect(left, top, left + w, top + h))) {
                container.setTranslationX(left);
                container.setTranslationY(top);
                setVisibility(View.VISIBLE);
                chosen.add(position);
                return;
            }
        }
        setVisibility(View.GONE);
    }

    /** showAt with the order screen's position names. */
    public void show(ArrayList<String> chosen, Rect anchor, Rect bounds, TooltipArrowPosition[] positions) {
        ArrowPosition[] mapped = new ArrowPosition[positions.length];
        for (int i = 0; i < positions.length; i++) {
            mapped[i] = ArrowPosition.valueOf(positions[i].name());
        }
        ArrayList<ArrowPosition> picked = new ArrayList<>();
        showAt(picked, anchor, bounds, mapped);
        for (ArrowPosition position : picked) {
            chosen.add(position.name());
        }
    }
}
