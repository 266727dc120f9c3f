package model;

import android.graphics.RectF;

/** Where a page sits in its issue's layout and how large it is, in layout units. */
public class DocPage {
    public float x;
    public float y;
    public float width;
    public float height;

    public DocPage(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The page's area at the given scale. */
    public RectF getScaledBounds(float scale) {
        return new RectF(x * scale, y * scale, (x + width) * scale, (y + height) * scale);
    }
}
