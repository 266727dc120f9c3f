package app.newspaper.listeners;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.hola.ipad.stdviewer.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * The reader's favourite button: pins the publication to the user's favourites on its service, or
 * unpins it. The button shows the new state at once; a failed request puts the old state back.
 * A button made while filters are set does nothing (enabled false).
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final FavoriteStateConsumer owner;
    public final boolean enabled;

    public FavoriteClickListener(FavoriteStateConsumer owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        final NewspaperView view = owner.newspaperView;
        final CatalogIssue item = view.catalogItem;
        if (!enabled || item == null) {
            return;
        }
        final boolean pinned = !item.isPinned;
        show(view, item, pinned);
        Disposable request = Single.just(pinned)
                .flatMapCompletable(new ChainedFunction(0, view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                    Timber.w(error);
                    show(view, item, !pinned);
                });
        view.loadDisposables.add(request);
    }

    private static void show(NewspaperView view, CatalogIssue item, boolean pinned) {
        item.isPinned = pinned;
        if (view.favouriteButton != null) {
            view.favouriteButton.setImageResource(pinned ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
        }
    }
}
