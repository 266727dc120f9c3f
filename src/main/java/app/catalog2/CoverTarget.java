/*
 * Glide target used only to measure the cover. When the owner's imageBounds is still empty, it
 * stores the loaded image's intrinsic width and height and relays the card out; it never displays
 * the image.
 */
package app.catalog2;

import android.graphics.drawable.Drawable;

import targets.BaseTarget;

import transitions.ImageTransition;

public final class CoverTarget extends BaseTarget {

    public final CatalogViewHolder owner;

    public CoverTarget(CatalogViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResourceReady(Object resource,
                                      ImageTransition transition) {
        final Drawable image = (Drawable) resource;
        final CatalogViewHolder o = owner;

        // Whichever of CoverTarget or ImageTarget delivers first sets the bounds; the other then
        // skips this step.
        if (o.imageBounds.width() == 0 || o.imageBounds.height() == 0) {
            o.imageBounds.right = image.getIntrinsicWidth();
            o.imageBounds.bottom = image.getIntrinsicHeight();
            o.updateLayout();
        }
    }
}
