/*
 * InsetDrawable that reports -1 as its minimum width and height and returns false from getPadding
 * without touching the rect. Its insets therefore shift the drawn content but never show up as
 * padding or minimum size.
 */
package app.ui.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class NoPaddingInsetDrawable
extends InsetDrawable {
    public NoPaddingInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public final int getMinimumHeight() {
        return -1;
    }

    @Override
    public final int getMinimumWidth() {
        return -1;
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return false;
    }
}
