/*
 * Forwards each hot spot update to the floating button as a Pair; a value of any other type fails
 * the cast.
 */
package mirovik.ui;

import android.util.Pair;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import settings.AppSettings;

public final class HotSpotAcceptor implements AppSettings.HotSpotListener {
    public final HotSpotFloatingButton hotSpotButton;

    public HotSpotAcceptor(HotSpotFloatingButton button) {
        hotSpotButton = button;
    }

    @Override
    public final void accept(Object obj) {
        hotSpotButton.onHotSpotChanged((Pair) obj);
    }
}
