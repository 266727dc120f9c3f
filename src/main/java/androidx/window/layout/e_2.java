/*
 * Sets the view's outline ambient shadow color, an API 28 method.
 */
package androidx.window.layout;

import android.view.View;

public final class e_2 {

    public e_2() {
        super();
    }

    public static final void b(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }
}
