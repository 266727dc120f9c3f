/*
 * Popup window that, when the class loads, opens two private PopupWindow fields by reflection: the
 * anchor and the scroll-changed listener. Each instance gets a colour overlay background and has
 * that listener replaced by a PopupScrollListenerWrapper, which checks the anchor first. Dismissal
 * swallows and logs any throwable.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.hola.ipad.stdviewer.R;
import timber.log.Timber;

import java.lang.reflect.Field;

public class SafePopupWindow extends PopupWindow {
    public static final Field anchorField;
    public static final Field scrollListenerField;

    // Reflective access to PopupWindow internals for the scroll listener workaround.
    static {
        // Each lookup has its own try, so a missing anchor field does not stop the listener
        // lookup; a failed lookup leaves its field null.
        Field declaredField = null;
        Field listenerField = null;
        try {
            try {
                declaredField = PopupWindow.class.getDeclaredField("mAnchor");
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            try {
                listenerField = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                if (listenerField != null) {
                    listenerField.setAccessible(true);
                }
            } catch (Exception e2) {
                Timber.e(e2);
            }
        } catch (Throwable th) {
            Timber.e(th);
        }
        // Both are assigned after the lookups, since static final fields must be set exactly once.
        anchorField = declaredField;
        scrollListenerField = listenerField;
    }

    public SafePopupWindow(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, R.color.colorOverlays)));
        // The wrapper takes whatever listener the field holds at this point in construction.
        installScrollWorkaround(this);
    }

    public static void installScrollWorkaround(PopupWindow popupWindow) {
        try {
            // Both fields are needed: without the anchor field the wrapper could not check the
            // anchor, so nothing is replaced.
            if (anchorField != null && scrollListenerField != null) {
                scrollListenerField.set(popupWindow, new PopupScrollListenerWrapper(popupWindow, (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(popupWindow)));
            }
        } catch (Throwable th) {
            Timber.Forest channel = Timber.Forest;
            channel.tag("PopupWindowEx");
            channel.e(th, "Exception while installing workaround OnScrollChangedListener");
        }
    }

    @Override
    public final void dismiss() {
        try {
            // Any throwable from dismissal is logged and dropped, so callers never see it.
            super.dismiss();
        } catch (Throwable th) {
            Timber.e(th);
        }
    }
}
