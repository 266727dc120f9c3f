/*
 * Drawable that paints a logo centred on the canvas at a chosen width, keeping the logo's aspect
 * ratio. The shared logo is loaded once, when the class is initialised, with alpha 25 out of 255.
 * An instance draws the shared logo until setAlpha gives it its own copy in overlay.
 */
package app.ui.watermark;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.di2.AppContext;

import com.hola.ipad.stdviewer.R;

@SuppressWarnings("deprecation")
public final class WatermarkDrawable extends Drawable {

    public static final Drawable logo;

    static {
        Resources resources = AppContext.getInstance().appContext.getResources();
        int i = R.drawable.logotype_stack_transparent;
        Drawable drawable = resources.getDrawable(i);
        logo = drawable.mutate();
        logo.setAlpha(25);
    }

    /**
     * Target width in pixels; 0 means half the canvas width.
     */
    public int size = 0;

    public Drawable overlay;

    @Override
    public final void draw(Canvas canvas) {
        Drawable drawable = this.overlay;
        if (drawable == null) {
            drawable = logo;
        }
        int i = this.size;
        if (i == 0.0f) {
            i = (int) (canvas.getWidth() / 2.0f);
        }

        // Height keeps the aspect ratio: a 200x100 logo drawn 500 wide gets a height of 250.
        int height = (int) (drawable.getIntrinsicHeight() * i * 1.0f / drawable.getIntrinsicWidth());
        Rect bounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        Rect rect = bounds;
        // On a 1000x800 canvas with size 0, the width is 500 and the height 250, so the rect spans
        // 250 to 750 across and 275 to 525 down.
        rect.left = (canvas.getWidth() - i) / 2;
        rect.right = rect.left + i;
        rect.top = (canvas.getHeight() - height) / 2;
        rect.bottom = rect.top + height;
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int i) {
        if (this.overlay == null) {
            // The copy comes from the shared logo's constant state and is mutated, so changing its
            // alpha does not reach the static logo or other instances.
            this.overlay = logo.getConstantState().newDrawable().mutate();
        }
        Drawable drawable = this.overlay;
        drawable.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {}
}
