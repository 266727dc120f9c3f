/*
 * When a popup is dismissed, d() is called on the presenter's host if there is one, and then the
 * presenter's subscriptions are cleared.
 */
package app.reading.actions;

import android.widget.PopupWindow;

public final class PopupDismissHandler implements PopupWindow.OnDismissListener {

    public final ArticleDetailsPresenter presenter;

    public PopupDismissHandler(ArticleDetailsPresenter articleDetailsPresenter) {
        presenter = articleDetailsPresenter;
    }

    @Override
    public final void onDismiss() {
        ArticleDetailsPresenter presenter = this.presenter;
        androidx.fragment.app.x0_2 host = presenter.hostFragment;
        if (host != null) {
            host.d();
        }
        io.reactivex.disposables.CompositeDisposable disposables = presenter.getSubscriptions();
        if (disposables != null) {
            // clear() disposes every tracked subscription but leaves the container usable for
            // later additions.
            disposables.clear();
        }
    }
}
