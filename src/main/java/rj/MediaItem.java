package rj;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import model.PageRect;

/**
 * A blocked media area of a page (content the reader may not show here): its rectangle on the
 * page, covered while restrictions are on.
 */
public class MediaItem {
    private static final Paint coverPaint = new Paint();
    private static final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        coverPaint.setColor(Color.rgb(224, 224, 224));
        crossPaint.setColor(Color.rgb(158, 158, 158));
        crossPaint.setStrokeWidth(3f);
    }

    public final PageRect rect;

    public MediaItem(PageRect rect) {
        this.rect = rect;
    }

    /** Covers the area (on screen, in rect) at the given opacity (0 to 1), crossed out. */
    public void draw(float alpha, Canvas canvas, RectF rect) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        coverPaint.setAlpha(a);
        crossPaint.setAlpha(a);
        canvas.drawRect(rect, coverPaint);
        canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, crossPaint);
        canvas.drawLine(rect.right, rect.top, rect.left, rect.bottom, crossPaint);
    }
}
