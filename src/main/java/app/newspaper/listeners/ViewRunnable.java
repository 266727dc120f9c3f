/*
 * Runnable that picks its action from kind: kind 0 updates the article navigator of the
 * NewspaperView behind a RenderViewListener for its current item, and any other kind refreshes a
 * PageSliderView. A target whose type does not match its kind fails with ClassCastException when
 * run.
 */
package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                NewspaperView.RenderViewListener newspaperViewListener = (NewspaperView.RenderViewListener) obj;
                NewspaperView owner = newspaperViewListener.owner;
                owner.articleNavigator.update(owner.currentItem);
                return;
            }
            default: {
                PageSliderView pageSlider = (PageSliderView) obj;
                int i2 = PageSliderView.lastPosition;
                pageSlider.refresh();
                return;
            }
        }
    }
}
