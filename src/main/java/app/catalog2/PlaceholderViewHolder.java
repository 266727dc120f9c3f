/*
 * View holder that adds nothing to ArticleFlowViewHolder; it only passes the item view to the
 * superclass.
 */
package app.catalog2;

import android.view.View;

public final class PlaceholderViewHolder extends ArticleFlowViewHolder {

    public static final int PLACEHOLDER_VIEW_TYPE = 0;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
