/*
 * Receives the thumbnail URL base for a CatalogViewHolder and starts the Glide loads. If the
 * string is empty, nothing is loaded. When the cover size is not yet known, it first loads a copy
 * of the request at size ToPixels(1) into a CoverTarget to measure the image, and it prepares a
 * ToPixels(80) version as a preview thumbnail. The full request goes into an ImageTarget, which
 * shows the cover. Both targets are stored on the owner, so recycle and later loads can clear
 * them.
 */
package app.catalog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.util.Executors;

import io.reactivex.functions.Consumer;

import imageloading.ImageLoaderUtils;
import imageloading.ImageModel;

import thumbnails.ThumbnailRequest;
import thumbnails.ThumbnailSizes;

public final class ImageLoadConsumer implements Consumer {

    public final CatalogViewHolder owner;
    public final Context context;
    public final ThumbnailRequest request;
    public final boolean animate;

    public ImageLoadConsumer(CatalogViewHolder owner,
                             Context context,
                             ThumbnailRequest request,
                             boolean animate) {
        this.owner = owner;
        this.context = context;
        this.request = request;
        this.animate = animate;
    }

    @Override
    public final void accept(Object obj) {
        final String imageUrls = (String) obj;

        if (TextUtils.isEmpty(imageUrls))
            return;

        final Context context = this.context;

        // The previous measuring load is cleared so a slower earlier response cannot overwrite
        // imageBounds for the current item.
        ImageLoaderUtils.clearTarget(context, owner.backgroundTarget);
        owner.backgroundTarget = null;

        ImageModel thumbnailUrl = null;

        if (owner.imageBounds.width() == 0) {
            // Cloning leaves this.request unchanged, so the main load below keeps the width set in
            // loadCover.
            final ThumbnailRequest thumbnailRequest = (ThumbnailRequest) this.request.clone();
            thumbnailRequest.width = ThumbnailSizes.toPixels(1);
            RequestBuilder<Drawable> request =
                    Glide.with(context)
                            .load(ImageModel.of(imageUrls, thumbnailRequest.toParams()));

            CoverTarget t = new CoverTarget(owner);
            request.into(t);
            owner.backgroundTarget = t;

            thumbnailRequest.width = ThumbnailSizes.toPixels(80);
            thumbnailUrl = ImageModel.of(imageUrls, thumbnailRequest.toParams());
        }

        // thumbnailUrl stays null when the bounds are already known, so a size preview is built
        // only on the first measurement.
        RequestBuilder<Drawable> request =
                Glide.with(context)
                        .load(ImageModel.of(imageUrls, this.request.toParams()))
                        .thumbnail(Glide.with(context)
                                .load(thumbnailUrl));

        ImageTarget target = new ImageTarget(owner, animate);
        request.into(target);
        owner.imageTarget = target;
    }
}
