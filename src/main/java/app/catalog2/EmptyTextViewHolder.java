/*
 * Feed row holder with a single text view that it leaves blank on every bind.
 */
package app.catalog2;

import android.view.View;
import android.widget.TextView;

import com.facebook.core.R;
import com.evsanor.pressreader.android.core.Service;

import listeners.ArticleListener;
import app.feed.EmptyTextModel;
import feed.FeedItemModel;
import preview.ArticlePreviewLayoutManager;
import events.PreviewEventHandler;
import app.reading.actions.ReadingSection;

public final class EmptyTextViewHolder extends ParallaxViewHolder {
   public static final int VIEW_TYPE = 0;
   public final TextView text;

   public EmptyTextViewHolder(View itemView) {
      super(itemView);
      // The id comes from the com.facebook.core R class imported above, not from the app's own R.
      this.text = (TextView)itemView.findViewById(R.id.text);
   }

   @Override
   public final void recycle() {
   }

   @Override
   public final void bind(Service service, FeedItemModel data, ArticleListener callbacks, PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, ReadingSection readingSection) {
      // The cast throws ClassCastException if the row is bound to any model other than an
      // EmptyTextModel; the text is then cleared rather than filled from the model.
      EmptyTextModel textHeader = (EmptyTextModel)data;
      this.text.setText((CharSequence)null);
   }
}
