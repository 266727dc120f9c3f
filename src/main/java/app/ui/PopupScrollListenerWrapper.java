/*
 * Wraps a popup window's own scroll-changed listener. It reads the popup's private anchor
 * reference through reflection and calls the wrapped listener only when that anchor still points
 * at a view. Any error in this check is swallowed.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import app.di2.AppContainer;
import timber.log.Timber;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class PopupScrollListenerWrapper implements ViewTreeObserver.OnScrollChangedListener {
    public final PopupWindow popup;
    public final ViewTreeObserver.OnScrollChangedListener scrollListener;

    public PopupScrollListenerWrapper(PopupWindow popupWindow, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        this.popup = popupWindow;
        this.scrollListener = onScrollChangedListener;
    }

    // Forwards scroll events only while the popup still has a live anchor.
    @Override
    public final void onScrollChanged() {
        int i = 0;
        try {
            // The anchor field comes from SafePopupWindow; if it is null, get throws and the catch
            // below handles it.
            Reference reference = (WeakReference) SafePopupWindow.anchorField.get(this.popup);
            if (reference != null && reference.get() != null) {
                this.scrollListener.onScrollChanged();
            }
        } catch (Throwable th) {
            // Only logged in debuggable builds
            if ((AppContainer.getInstance().appContext.getApplicationInfo().flags & 2) != 0) {
                i = 1;
            }
            if (i != 0) {
                Timber.e(th);
            }
        }
    }
}
