/*
 * View holder for a show-more row. It only looks up show_more_button. recycle and bind do nothing,
 * and this holder sets no text or click listener on the button, so it keeps no state to reset or
 * rebind.
 */
package app.catalog2;

import android.view.View;
import android.widget.TextView;

import listeners.ArticleListener;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import feed.FeedItemModel;

import events.PreviewEventHandler;

import preview.ArticlePreviewLayoutManager;

import app.reading.actions.ReadingSection;

public final class ShowMoreViewHolder extends ParallaxViewHolder {

    public static final int SHOW_MORE_VIEW_TYPE = 0;

    public final TextView showMoreButton;

    public ShowMoreViewHolder(View itemView) {
        super(itemView);

        showMoreButton = (TextView) itemView.findViewById(R.id.show_more_button);
    }

    @Override
    public final void recycle() {
        // no-op
    }

    @Override
    public final void bind(Service service,
                           FeedItemModel feedItem,
                           ArticleListener presenter,
                           PreviewEventHandler previewHandler,
                           ArticlePreviewLayoutManager callback,
                           ReadingSection section) {
        // no-op
    }
}
