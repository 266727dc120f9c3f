/*
 * Sets the view's outline spot shadow color, an API 28 method.
 */
package androidx.window.layout;

import android.view.View;

public final class f_2 {

    public f_2() {
        super();
    }

    public static final void b(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }
}
