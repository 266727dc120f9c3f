/*
 * Supplies the Glide request for a gift's newspaper thumbnail, built against the owning
 * GiftViewHolder's item view.
 */
package app.catalog2;

import android.view.View;

import app.thumbnails.ThumbnailProvider;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public final class ThumbnailSizeProvider extends ThumbnailProvider {
   public final GiftViewHolder holder;

   public ThumbnailSizeProvider(GiftViewHolder holder, NewspaperInfo info) {
      super(info);
      this.holder = holder;
   }

   @Override
   public final com.bumptech.glide.RequestBuilder getSize(View view) {
      // The view argument is ignored; the request is created with 80 and the holder's item view.
      return this.createRequest(80, this.holder.itemView);
   }
}
