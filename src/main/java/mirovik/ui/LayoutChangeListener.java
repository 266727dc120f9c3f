/*
 * Watches a view's layout and, when its height changes, posts the popup presenter's deferred
 * action to the view.
 */
package mirovik.ui;

import android.view.View;

import tasks.DeferredAction;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;
    public final MiroVikPopupPresenter presenter;

    public LayoutChangeListener(MiroVikPopupPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom
    ) {
        MiroVikPopupPresenter presenter = this.presenter;
        // React only when the height of the view changed.
        if ((top - bottom) != (oldTop - oldBottom)) {
            // Runs later on the view's queue, not inside the layout pass. For example, 0..100 to
            // 0..120 compares -100 with -120 and posts, while moving to 50..150 keeps -100 and
            // posts nothing.
            this.view.post(new DeferredAction(1, presenter));
        }
    }
}
