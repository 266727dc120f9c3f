/*
 * Feed row holder that shows a text-header model's title in one text view.
 */
package app.catalog2;

import android.view.View;
import android.widget.TextView;

import com.facebook.core.R;
import com.evsanor.pressreader.android.core.Service;

import listeners.ArticleListener;
import feed.FeedItemModel;
import app.feed.TextHeaderModel;
import preview.ArticlePreviewLayoutManager;
import events.PreviewEventHandler;
import app.reading.actions.ReadingSection;

public final class TextHeaderViewHolder extends ParallaxViewHolder {
   public static final int VIEW_TYPE = 0;
   public final TextView text;

   public TextHeaderViewHolder(View itemView) {
      super(itemView);
      // The view is looked up with the com.facebook.core R class imported above.
      this.text = (TextView)itemView.findViewById(R.id.text);
   }

   @Override
   public final void recycle() {
   }

   @Override
   public final void bind(Service service, FeedItemModel data, ArticleListener callbacks, PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, ReadingSection readingSection) {
      // Any model other than TextHeaderModel makes this cast throw ClassCastException.
      TextHeaderModel textHeader = (TextHeaderModel)data;
      this.text.setText(textHeader.title);
   }
}
