package model;

import android.graphics.RectF;

/** One block of an article's text as laid out on its page: the area it covers. */
public class TextBlock {
    public final RectF bounds;

    public TextBlock(RectF bounds) {
        this.bounds = bounds;
    }

    public RectF getBounds() {
        return bounds;
    }
}
