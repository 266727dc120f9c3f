package newspaperlist;

import app.catalog2.CatalogViewHolder;

import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;

import model.Article;

/** A story tapped on a catalog card opens that article through the card's presenter. */
public final class NewspaperListListener implements NewspaperListView.Listener {
    public final CatalogViewHolder holder;

    public NewspaperListListener(CatalogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStorySelected(Object story) {
        if (story instanceof Article && holder.presenter != null) {
            holder.presenter.openArticle((Article) story);
        }
    }
}
