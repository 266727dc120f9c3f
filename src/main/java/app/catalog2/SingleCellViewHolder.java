/*
 * Binds a single-cell article row. After the base bind it fits the title to the row width less
 * 24dp and gives the summary the lines the title leaves out of four. It also tags the row with
 * whether it sits on the left. measureImage sizes the image container at a 3:2 ratio, and the row
 * reserves no header or footer space.
 */
package app.catalog2;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import model.Article;
import articles.Article2;
import listeners.ArticleListener;
import display.DisplayUtils;
import feed.ArticleFlowData;
import preview.ArticlePreviewLayoutManager;
import app.layout.ArticleViewHelper;
import events.PreviewEventHandler;
import app.reading.actions.ReadingSection;

import com.hola.ipad.stdviewer.R;

public final class SingleCellViewHolder extends ArticleFlowViewHolder {
   public static final int VIEW_TYPE = 0;

   @Override
   public final void clearViews() {
      super.clearViews();
      ArticleViewHelper.resetView(this.titleView);
   }

   @Override
   public final void bindData(ArticleFlowData data, ArticleListener callbacks, PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, ReadingSection readingSection) {
      super.bindData(data, callbacks, artHandler, layoutManager, readingSection);
      // Computed after super.bindData from the data's width; e.g. 500 px minus 24dp at density 2
      // (48 px) leaves 452.
      int textWidth = data.width - DisplayUtils.dpToPx(24);
      TextView titleView = this.titleView;
      TextView summaryView = this.summaryView;
      if(textWidth > 0) {
         // Stores data.isLeft on the item view under the home_feed_single_cell_is_left key.
         this.itemView.setTag(R.string.home_feed_single_cell_is_left, Boolean.valueOf(data.isLeft));
         Article article = data.article;
         String title;
         if(article.getTitle(true) != null) {
            title = article.getTitle(true).text;
         } else {
            title = "";
         }

         // Laid out with the title view's paint at the computed width; a title needing 6 lines is
         // capped at 4 below.
         StaticLayout titleLayout = new StaticLayout(title, titleView.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
         titleView.setMaxLines(Math.min(4, titleLayout.getLineCount()));
         // the summary gets the lines the title leaves free, four in all
         if(summaryView != null) {
            int summaryMaxLines = Math.max(0, 4 - titleLayout.getLineCount());
            boolean hasSummaryText = summaryMaxLines > 0;
            summaryView.setVisibility(hasSummaryText?0:8);
            summaryView.setMaxLines(summaryMaxLines);
            // The text is set even when zero lines are allowed; the view is then GONE.
            summaryView.setText(article.getSummary());
         }
      }

      ArticleViewHelper.bindText(titleView, null, this.metaView, summaryView);
   }

   @Override
   public final ViewGroup.LayoutParams measureImage(int containerHeight, Article2 artInfo) {
      // Uses the container's laid-out width when it has one; before layout it takes half of
      // containerHeight minus three left paddings, e.g. (1000 - 3*20) / 2 = 470, giving height 470
      // * 2 / 3 = 313 by integer division.
      int width = this.imageContainer.getWidth() > 0?this.imageContainer.getWidth():(containerHeight - this.itemView.getPaddingLeft() * 3) / 2;
      ViewGroup.LayoutParams imgLp = this.imageContainer.getLayoutParams();
      imgLp.width = width;
      imgLp.height = width * 2 / 3;
      return imgLp;
   }

   @Override
   public final boolean hasHeaderSpace() {
      return false;
   }

   @Override
   public final boolean hasFooterSpace() {
      return false;
   }

   public SingleCellViewHolder(View itemView) {
      super(itemView);
   }
}
