/*
 * Turns a click on a publications header into an openPublications call on the hub adapter's
 * listener.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

public final class PublicationsHeaderListener implements PublicationsHeaderView.Listener {
    public final HubAdapter presenter;
    public final HubItemView<?> item;

    public PublicationsHeaderListener(HubAdapter hubAdapter, HubItemView<?> hubItemView) {
        this.presenter = hubAdapter;
        this.item = hubItemView;
    }

    @Override
    public final void onHeaderClick() {
        // The listener is read from the adapter at click time, so a null one drops the click; the
        // item must be a PublicationsHeader or the cast fails.
        HubAdapter.Listener listener = this.presenter.listener;
        if (listener != null) {
            listener.openPublications(((HubItemView.PublicationsHeader) this.item).firstItem());
        }
    }
}
