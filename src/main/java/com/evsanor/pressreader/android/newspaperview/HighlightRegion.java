/*
 * An overlay rectangle on a page that draws itself in one of several styles chosen by its mode.
 * The shared paints and drawables are built once in a static block from app resources. Mode 1
 * draws a thin underline. Mode 3 hands drawing to a MediaItem payload. Mode 2 draws the shadow
 * nine-patch, and any other mode draws the tinted highlight drawable with an animated border.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.hola.ipad.stdviewer.R;

import display.DisplayUtils;
import app.di2.AppContainer;
import rj.MediaItem;

public final class HighlightRegion implements OverlayItem {
    /**
     * The static fields are shared by all instances, so per-draw changes such as alpha and stroke
     * width carry over between draws.
     */
    public static final Paint accentPaint = new Paint();
    public static final Paint borderPaint = new Paint();
    public static final Rect highlightPadding = new Rect();
    public static final Rect shadowPadding = new Rect();
    public static final GradientDrawable highlightDrawable;
    public static final NinePatchDrawable shadowDrawable;
    public static final Paint outlinePaint;
    public RectF bounds;
    public Object payload;
    public final int mode;

    static {
        // The static block runs on first use of the class and needs AppContainer's appContext to
        // be available by then.
        int color = AppContainer.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green);
        accentPaint.setColor(AppContainer.getInstance().appContext.getResources().getColor(R.color.highlight_link));
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        highlightDrawable = (GradientDrawable) AppContainer.getInstance().appContext.getResources().getDrawable(R.drawable.highlight_drawable);
        // The mask keeps the RGB of the main color and ANDs its alpha with 0x17; for an opaque
        // color, 0xFF & 0x17 gives an alpha of 23 out of 255.
        highlightDrawable.setColor(0x17ffffff & color);
        highlightDrawable.getPadding(highlightPadding);
        shadowDrawable = (NinePatchDrawable) AppContainer.getInstance().appContext.getResources().getDrawable(R.drawable.shadow_search);
        shadowDrawable.getPadding(shadowPadding);
        outlinePaint = new Paint();
        outlinePaint.setColor(-7829368);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3.0f);
    }

    /**
     * Leaves bounds and payload null, so bounds must be assigned before draw, intersects or
     * hashCode is called.
     */
    public HighlightRegion() {
        this.mode = 2;
    }

    public HighlightRegion(RectF rectF, int i, Object obj) {
        this.bounds = rectF;
        this.mode = i;
        this.payload = obj;
    }

    @Override // com.evsanor.pressreader.android.newspaperview.OverlayItem
    public final RectF getBounds() {
        return this.bounds;
    }

    @Override // com.evsanor.pressreader.android.newspaperview.OverlayItem
    public final RectF draw(Canvas canvas, float f, float f2, float f3, float f4, boolean z, float f5) {
        RectF rectF = this.bounds;
        RectF rectF2 = new RectF((rectF.left * f3) + f, (rectF.top * f3) + f2, (rectF.right * f3) + f, (rectF.bottom * f3) + f2);
        drawHighlight(f3, f5, canvas, rectF2);
        if (z) {
            canvas.drawRect(rectF2, outlinePaint);
        }
        return rectF2;
    }

    @Override // com.evsanor.pressreader.android.newspaperview.OverlayItem
    public final boolean intersects(RectF rectF, float f) {
        RectF rectF2 = this.bounds;
        // RectF.intersect changes only the freshly scaled copy, so neither bounds nor the argument
        // is modified.
        return new RectF(rectF2.left * f, rectF2.top * f, rectF2.right * f, rectF2.bottom * f).intersect(rectF);
    }

    @Override // com.evsanor.pressreader.android.newspaperview.OverlayItem
    public final Object getPayload() {
        return this.payload;
    }

    public final void drawHighlight(float f, float f2, Canvas canvas, RectF rectF) {
        int i = this.mode;
        // For the underline, each edge is clamped to 3*f beyond the canvas. A rect that collapses
        // to zero width or height draws nothing.
        if (i == 1) {
            float f3 = 3.0f * f;
            if (rectF.left < (-f3)) {
                rectF.left = -f3;
            }
            if (rectF.top < (-f3)) {
                rectF.top = -f3;
            }
            if (rectF.right > canvas.getWidth() + f3) {
                rectF.right = canvas.getWidth() + f3;
            }
            if (rectF.bottom > canvas.getHeight() + f3) {
                rectF.bottom = canvas.getHeight() + f3;
            }
            if (rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
                return;
            }
            Paint paint = accentPaint;
            paint.setStrokeWidth(1.0f * f);
            canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);
            return;
        }
        Rect rect = shadowPadding;
        if (i == 3) {
            // getClass throws NullPointerException if the payload is null; a payload of another
            // type fails the cast.
            MediaItem mediaItem = (MediaItem) this.payload;
            mediaItem.getClass();
            rectF.left -= rect.left;
            rectF.right += rect.right;
            rectF.top -= rect.top;
            rectF.bottom += rect.bottom;
            if (rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
                return;
            }
            mediaItem.draw(f, canvas, rectF);
            return;
        }
        // Mode 2 pairs shadowDrawable with shadowPadding, and every other mode pairs
        // highlightDrawable with highlightPadding.
        Drawable drawable = i == 2 ? shadowDrawable : highlightDrawable;
        if (i != 2) {
            rect = highlightPadding;
        }
        rectF.left -= rect.left;
        rectF.right += rect.right;
        rectF.top -= rect.top;
        rectF.bottom += rect.bottom;
        float f4 = rectF.left;
        // Clamping to minus the padding lets the drawable's padded frame extend just past the
        // canvas edges but no further.
        float f5 = -rect.left;
        if (f4 < f5) {
            rectF.left = f5;
        }
        float f6 = rectF.top;
        float f7 = -rect.top;
        if (f6 < f7) {
            rectF.top = f7;
        }
        if (rectF.right > canvas.getWidth() + rect.right) {
            rectF.right = canvas.getWidth() + rect.right;
        }
        if (rectF.bottom > canvas.getHeight() + rect.bottom) {
            rectF.bottom = canvas.getHeight() + rect.bottom;
        }
        if (rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
            return;
        }
        // f2 is the progress from 0 to 1, used directly as drawable opacity.
        drawable.setAlpha((int) (f2 * 255.0f));
        drawable.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        drawable.draw(canvas);
        // min is the fraction of each edge the border covers: it grows from 0 to 1 over the first
        // half of progress. For example, f2 = 0.25 gives 0.5.
        float min = Math.min(f2, 0.5f) * 2.0f;
        // The border alpha stays at 255 up to a progress of 0.5, then fades linearly. For example,
        // f2 = 0.75 gives 255 - 0.5*255, which truncates to 127.
        int i2 = f2 > 0.5d ? (int) (255.0f - (((f2 * 2.0f) - 1.0f) * 255.0f)) : 255;
        if (f2 < 1.0f) {
            Paint paint2 = borderPaint;
            paint2.setAlpha(i2);
            float f8 = rectF.left;
            // The left edge grows upward from the bottom-left corner and the bottom edge leftward
            // from the bottom-right corner, each by min of its length.
            canvas.drawLine(f8, rectF.bottom, f8, rectF.bottom - ((rectF.bottom - rectF.top) * min), paint2);
            float f9 = rectF.right;
            float f10 = rectF.bottom;
            canvas.drawLine(f9, f10, f9 - ((f9 - rectF.left) * min), f10, paint2);
            float f11 = rectF.right;
            float f12 = rectF.top;
            canvas.drawLine(f11, f12, f11, y.a_2.a(rectF.bottom, f12, min, f12), paint2);
            float f13 = rectF.left;
            float f14 = rectF.top;
            canvas.drawLine(f13, f14, y.a_2.a(rectF.right, f13, min, f13), f14, paint2);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof HighlightRegion) {
            return ((HighlightRegion) obj).bounds.equals(this.bounds);
        }
        return super.equals(obj);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.bounds.hashCode();
    }
}
