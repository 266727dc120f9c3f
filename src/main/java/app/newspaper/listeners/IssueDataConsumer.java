package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Consumer;
import model.Issue;

/**
 * Receives the issue data loaded for the reader (kind 0): the item's article index is replaced by
 * the loaded one, and the side panels and pages are redrawn with it.
 */
public final class IssueDataConsumer implements Consumer<Object> {
    public final int kind;
    public final NewspaperView view;

    public IssueDataConsumer(int kind, NewspaperView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void accept(Object value) {
        if (view.isFinishing() || view.currentItem == null) {
            return;
        }
        if (value instanceof Issue) {
            view.currentItem.articleIndex = (Issue) value;
        }
        view.updateNavigationPanels();
        if (view.renderView != null) {
            view.renderView.postInvalidate();
        }
    }
}
