/*
 * Static helpers for view geometry and reader insets. They give a view's rectangle relative to an
 * ancestor, and top and bottom insets that depend on hidden navigation and tablet layout. They
 * also give the display size and a view's rectangle relative to its window's visible frame.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.di2.AppContainer;
import com.hola.ipad.stdviewer.R;
import display.DisplayUtils;
import timber.log.Timber;

public final class ViewUtils {
    public static Rect getRectWithin(View view, ViewGroup viewGroup) {
        Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Walks up the parents adding each view's left and top, stopping at viewGroup without
        // adding its offset. For example, a 50x20 view at (10, 5) in a parent at (100, 40) under
        // viewGroup gives (110, 45, 160, 65).
        while (view != viewGroup && view != null) {
            rect.offset(view.getLeft(), view.getTop());
            // The cast needs every parent up to viewGroup to be a ViewGroup, so viewGroup should
            // be an ancestor of the view.
            view = (ViewGroup) view.getParent();
        }
        return rect;
    }

    public static int getNavigationBottomInset() {
        // When navigation is hidden, both insets are zero.
        if (!AppContainer.getInstance().getLanguageConfig().hideNavigation) {
            if (DisplayUtils.isTablet()) {
                // On tablets the inset is 44dp plus 2px; for example, if dpToPx(44) is 88, the
                // result is 90.
                return DisplayUtils.dpToPx(44) + 2;
            }
            // On phones the inset is the bottom bar dimension plus 2px plus 8dp.
            return AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.newspaper_view_navigation_bottom_height) + 2 + DisplayUtils.dpToPx(8);
        }
        return 0;
    }

    /** The inset the reader pads its content by at the top (getNavigationTopInset). */
    public static int getTopInset() {
        return getNavigationTopInset();
    }

    /** The inset the reader pads its content by at the bottom (getNavigationBottomInset). */
    public static int getBottomInset() {
        return getNavigationBottomInset();
    }

    public static int getNavigationTopInset() {
        if (!AppContainer.getInstance().getLanguageConfig().hideNavigation) {
            // getDimensionPixelOffset truncates, while the bottom inset uses
            // getDimensionPixelSize, which rounds.
            return AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_top_height) + 2;
        }
        return 0;
    }

    public static Pair<Integer, Integer> getDisplaySize() {
        // "window" is the window manager service name.
        Display defaultDisplay = ((WindowManager) AppContainer.getInstance().appContext.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        try {
            defaultDisplay.getSize(point);
        } catch (NoSuchMethodError e) {
            Timber.e(e);
            point.x = defaultDisplay.getWidth();
            point.y = defaultDisplay.getHeight();
        }
        // The pair holds the width first and the height second.
        return new Pair(Integer.valueOf(point.x), Integer.valueOf(point.y));
    }

    public static Rect getViewRectOnScreen(Activity activity, View view) {
        Rect rect = new Rect();
        // The decor-sized rect only supplies an object, because computeViewRect overwrites it with
        // the visible display frame.
        computeViewRect(rect, new Rect(0, 0, activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight()), view);
        return rect;
    }

    public static void computeViewRect(Rect rect, Rect rect2, View view) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // rect2 is an output here; its incoming contents are replaced.
        view.getWindowVisibleDisplayFrame(rect2);
        // Subtracting the frame's origin makes the result relative to the visible window area; for
        // example, a view at screen y 300 with a frame top of 60 gets top 240.
        rect.left = iArr[0] - rect2.left;
        rect.top = iArr[1] - rect2.top;
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
    }
}
