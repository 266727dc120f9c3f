/*
 * Sets horizontal insets for compact slider items so that neighbours overlap, while the first and
 * last items keep a margin. Only left and right are set; top and bottom stay zero.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import display.DisplayUtils;

public final class PageSliderCompactItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int leftOffset = -DisplayUtils.dpToPx(8);
        int rightOffset = -DisplayUtils.dpToPx(8);
        // items overlap their neighbours; only the outer edges get a positive inset
        if (position == 0) {
            leftOffset = DisplayUtils.dpToPx(8);
        }
        // With a single item, both of the checks above apply, giving 8dp on each side.
        if (position == parent.getAdapter().getItemCount() - 1) {
            rightOffset = DisplayUtils.dpToPx(8);
        }
        outRect.set(leftOffset, 0, rightOffset, 0);
    }
}
