package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Something drawn over a rendered page at a rect of the page (a link, an article region, a blocked
 * area...), which a tap can hit.
 */
public interface OverlayItem {
    /** The item's rect in page coordinates. */
    RectF getBounds();

    /**
     * Draws the item: its page rect scaled by scale and moved by (offsetX, offsetY); selected
     * outlines it; progress is the opacity of an animated highlight (1 = opaque). Returns the
     * rect drawn, in view coordinates.
     */
    RectF draw(Canvas canvas, float offsetX, float offsetY, float scale, float charOffsetX, boolean selected, float progress);

    /** Whether the item's rect at the given scale meets rect (scaled page coordinates). */
    boolean intersects(RectF rect, float scale);

    /** Whether the item shows within the visible rect (scaled page coordinates): it meets it. */
    default boolean isVisibleIn(RectF rect, float scale) {
        return intersects(rect, scale);
    }

    /** What the item stands for (the link, article or blocked area). */
    Object getPayload();
}
