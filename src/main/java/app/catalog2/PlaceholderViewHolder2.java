/*
 * Feed row holder whose recycle and bind do nothing, so the row only shows its inflated layout.
 */
package app.catalog2;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import listeners.ArticleListener;
import feed.FeedItemModel;
import preview.ArticlePreviewLayoutManager;
import events.PreviewEventHandler;
import app.reading.actions.ReadingSection;

public final class PlaceholderViewHolder2 extends ParallaxViewHolder {
   public static final int VIEW_TYPE = 0;

   @Override
   public final void recycle() {
   }

   /**
    * Accepts any FeedItemModel without casting or reading it.
    */
   @Override
   public final void bind(Service service, FeedItemModel data, ArticleListener callbacks, PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, ReadingSection readingSection) {
   }

   public PlaceholderViewHolder2(View itemView) {
      super(itemView);
   }
}
