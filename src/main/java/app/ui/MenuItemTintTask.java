/*
 * Runnable that tints one compound drawable of an action menu item view with a given colour
 * filter. It mutates the drawable first so the filter does not spread to other users of the same
 * drawable state. The view must be an ActionMenuItemView and the drawable at the index must exist.
 */
package app.ui;

import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemTintTask implements Runnable {
    public final PorterDuffColorFilter colorFilter;
    public final int drawableIndex;
    public final View view;

    public MenuItemTintTask(View view, int i, PorterDuffColorFilter porterDuffColorFilter) {
        this.view = view;
        this.drawableIndex = i;
        this.colorFilter = porterDuffColorFilter;
    }

    @Override
    public final void run() {
        ((ActionMenuItemView) this.view).getCompoundDrawables()[this.drawableIndex].mutate().setColorFilter(this.colorFilter);
    }
}
