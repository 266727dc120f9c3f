/*
 * Forwards a books row's load-more request, with the row's continuation token, to the hub
 * adapter's listener.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.BooksRowView;

public final class BooksRowListener implements BooksRowView.Listener {
    public final HubItemView<?> item;
    public final HubAdapter presenter;

    public BooksRowListener(HubAdapter hubAdapter, HubItemView<?> hubItemView) {
        this.item = hubItemView;
        this.presenter = hubAdapter;
    }

    @Override
    public final void onLoadMore() {
        HubItemView<?> hubItemView = this.item;
        // The item is cast to HubItemView.Books, so only a books item may be given; no request
        // goes out when the row has nothing more to load or the adapter has no listener.
        if (((HubItemView.Books) hubItemView).getHasToLoadMore()) {
            HubAdapter.Listener listener = this.presenter.listener;
            if (listener != null) {
                listener.loadMore(((HubItemView.Books) hubItemView).getContinuationToken());
            }
        }
    }
}
