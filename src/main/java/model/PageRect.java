package model;

import android.graphics.Rect;
import android.graphics.RectF;

/** A rectangle on a page, in layout units: a line of a link, an article region, a blocked area. */
public class PageRect {
    public int x;
    public int y;
    public int width;
    public int height;

    public PageRect() {
    }

    public PageRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect toRect() {
        return new Rect(x, y, x + width, y + height);
    }

    /** The rectangle at scale. */
    public RectF scaled(float scale) {
        return new RectF(x * scale, y * scale, (x + width) * scale, (y + height) * scale);
    }
}
