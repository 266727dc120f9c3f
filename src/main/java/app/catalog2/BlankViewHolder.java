/*
 * Article-flow row holder that adds only its VIEW_TYPE constant to ArticleFlowViewHolder.
 */
package app.catalog2;

import android.view.View;

public final class BlankViewHolder extends ArticleFlowViewHolder {
   public static final int VIEW_TYPE = 0;

   public BlankViewHolder(View itemView) {
      super(itemView);
   }
}
