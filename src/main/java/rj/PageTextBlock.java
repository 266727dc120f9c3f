package rj;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A word (or run of words) of a page's text index ("words.xml": a word element with its text, then
 * the rectangles it covers on the page in layout units). scale turns the text's width measured
 * with TEXT_PAINT into layout units: the first rectangle's width over that measured width.
 */
public final class PageTextBlock {
    public static final Paint TEXT_PAINT = new Paint();
    /** The same paint, under the name the rectangle parser measures with. */
    public static final Paint textPaint = TEXT_PAINT;

    public final String text;
    public final ArrayList<Rect> rects = new ArrayList<>();
    public float scale = 1f;

    public PageTextBlock(String text) {
        this.text = text;
    }
}
