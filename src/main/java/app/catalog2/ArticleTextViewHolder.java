/*
 * Binds an article row whose text sits beside an image container and sizes the title and summary
 * to the width left over. bindData works out that width before handing the row to
 * ArticleFlowViewHolder. In the expanded state it then splits four lines between title and
 * summary; in the collapsed state it allows the title five lines. adjustHeight later reuses the
 * stored width and singleLine flag to make the image container as tall as the laid-out title plus
 * the bottom view.
 */
package app.catalog2;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import model.Article;
import articles.Article2;
import listeners.ArticleListener;
import feed.ArticleFlowData;
import preview.ArticlePreviewLayoutManager;
import app.layout.ArticleViewHelper;
import events.PreviewEventHandler;
import app.reading.actions.ReadingSection;

import com.hola.ipad.stdviewer.R;

public final class ArticleTextViewHolder extends ArticleFlowViewHolder {
   public static final int VIEW_TYPE = 0;
   /**
    * Pixel width available to the title text, written by bindData and read again by adjustHeight;
    * it stays 0 until a bind with an image container sets it.
    */
   public int textWidth = 0;
   /**
    * True unless the row's meta says expanded; set in bindData and read by adjustHeight to decide
    * whether the image container follows the title height.
    */
   public boolean singleLine = false;

   public ArticleTextViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   public final void clearViews() {
      super.clearViews();
      // The title view is reset on top of the base reset because bindData changes its max lines
      // and visibility on each bind.
      ArticleViewHelper.resetView(this.titleView);
   }

   @Override
   public final void bindData(ArticleFlowData data, ArticleListener callbacks, PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, ReadingSection readingSection) {
      ArticleFlowData.Meta meta = data.meta;
      // A missing meta counts as collapsed.
      this.singleLine = meta == null || !meta.expanded;
      View imageContainer = this.imageContainer;
      if(imageContainer != null) {
         ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams)((ViewGroup)imageContainer.getParent()).getLayoutParams();
         ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)imageContainer.getLayoutParams();
         // Width left after the image, the image parent's left margin and feed_horizontal_margin
         // on both sides, e.g. 1080 - 300 - 16 - 2*24 = 716. Without an image container the field
         // keeps its earlier value.
         this.textWidth = data.width - layoutParams.width - parentParams.leftMargin - this.itemView.getResources().getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2;
      }

      super.bindData(data, callbacks, artHandler, layoutManager, readingSection);
      TextView titleView = this.titleView;
      TextView summaryView = this.summaryView;
      // Line fitting needs both an image container and a positive width; otherwise max lines are
      // not touched here.
      if(imageContainer != null && this.textWidth > 0) {
         if(this.singleLine) {
            titleView.setMaxLines(5);
         } else {
            Article article = data.article;
            String title;
            // A null title object is treated as an empty string, so the trim below has a value to
            // work on.
            if(article.getTitle(true) != null) {
               title = article.getTitle(true).text;
            } else {
               title = "";
            }

            int titleLineCount;
            // A blank title hides the title view and leaves all four lines to the summary.
            if(TextUtils.isEmpty(title.trim())) {
               titleView.setVisibility(View.GONE);
               titleLineCount = 0;
            } else {
               titleView.setVisibility(View.VISIBLE);
               // Measures the title at the text width with the title view's own paint, so the
               // count matches what the view draws; a title needing 6 lines is cut to 4.
               StaticLayout titleLayout = new StaticLayout(title, titleView.getPaint(), this.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
               titleLineCount = titleLayout.getLineCount();
               titleView.setMaxLines(Math.min(4, titleLineCount));
            }

            // the summary gets the lines the title leaves free, four in all
            if(summaryView != null) {
               // Example: a 3-line title leaves 1 summary line; a title of 4 or more lines leaves
               // 0, which hides the summary and sets its text to null; a hidden title leaves 4.
               int summaryMaxLines = Math.max(0, 4 - titleLineCount);
               boolean hasSummaryText = summaryMaxLines > 0;
               // 0 and 8 are View.VISIBLE and View.GONE.
               summaryView.setVisibility(hasSummaryText?0:8);
               summaryView.setMaxLines(summaryMaxLines);
               ArticleViewHelper.styleView(summaryView);
               summaryView.setText(summaryMaxLines > 0 ? article.getSummary() : null);
            }
         }
      }

      // Runs on every branch, after the max-line limits above are set.
      ArticleViewHelper.bindText(titleView, null, this.metaView, summaryView);
   }

   @Override
   public final void adjustHeight(PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, Article2 artInfo) {
      // Only the collapsed layout ties the image height to the title.
      if(this.singleLine) {
         TextView titleView = this.titleView;
         StaticLayout textLayout = new StaticLayout(titleView.getText(), titleView.getPaint(), this.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
         int maxLines = titleView.getMaxLines();
         // Counts only lines the view will show; a 7-line layout with 5 max lines gives 5.
         int actualLines = Math.min(maxLines, textLayout.getLineCount());
         View bottomView = this.bottomView;
         int lastLine = actualLines - 1;
         ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams)bottomView.getLayoutParams();
         ViewGroup.LayoutParams imageParams = this.imageContainer.getLayoutParams();
         int textGap = bottomParams.height + bottomParams.bottomMargin + 0;
         // Image height is the bottom view's height and bottom margin plus the bottom pixel of the
         // last shown line, e.g. 40 + 8 + 300 = 348.
         imageParams.height = textGap + textLayout.getLineBottom(lastLine);
      }

      super.adjustHeight(artHandler, layoutManager, artInfo);
   }

   @Override
   public final ViewGroup.LayoutParams measureImage(int containerHeight, Article2 artInfo) {
      // Returns the container's params unchanged; in the collapsed state this holder sets the
      // image height in adjustHeight instead.
      return this.imageContainer.getLayoutParams();
   }
}
