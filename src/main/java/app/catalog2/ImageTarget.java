/*
 * Glide target that shows the loaded cover in the owner's background switcher. If imageBounds is
 * still empty, it records the image's intrinsic size and relays the card out before showing the
 * image, as CoverTarget does. animate chooses between an animated swap and a direct set.
 */
package app.catalog2;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

import runnables.TypedRunnable;

import targets.BaseTarget;

import transitions.ImageTransition;

public final class ImageTarget extends BaseTarget {

    public final CatalogViewHolder owner;
    public final boolean animate;

    public ImageTarget(CatalogViewHolder owner, boolean animate) {
        this.owner = owner;
        this.animate = animate;
    }

    @Override
    public final void onResourceReady(Object resource,
                                      ImageTransition transition) {
        final Drawable image = (Drawable) resource;
        final CatalogViewHolder o = owner;

        if (o.imageBounds.width() == 0 || o.imageBounds.height() == 0) {
            o.imageBounds.right = image.getIntrinsicWidth();
            o.imageBounds.bottom = image.getIntrinsicHeight();
            o.updateLayout();
        }

        final AnimatedImageSwitcher bg = owner.background;

        if (animate) {
            bg.setDrawableAnimated(image);
        } else {
            bg.setDrawable(image);
            // After a direct set, a TypedRunnable is queued on the view's message queue, so it
            // runs after the current layout pass rather than inline.
            bg.post(new TypedRunnable(2, bg));
        }
    }
}
