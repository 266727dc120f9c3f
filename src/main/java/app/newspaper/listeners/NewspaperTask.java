package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

/**
 * Work on the reader's views, posted to the main handler (PostInvalidateTask): kind 0 draws the
 * page view again.
 */
public final class NewspaperTask implements Runnable {
    public final int kind;
    public final NewspaperView view;

    public NewspaperTask(int kind, NewspaperView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        BaseRenderView renderView = view.renderView;
        if (kind == 0 && renderView != null) {
            renderView.invalidate();
        }
    }
}
