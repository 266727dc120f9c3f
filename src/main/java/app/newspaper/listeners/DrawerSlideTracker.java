package app.newspaper.listeners;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSlideTracker implements DrawerLayout.e_2 {
    public float lastOffset;
    public boolean wasOpened;

    @Override
    public final void a(float slideOffset) {
        // Set once the offset passes 0.3 while still increasing; it stays set until b() clears it.
        if (!wasOpened && slideOffset > 0.3d && slideOffset > lastOffset) {
            wasOpened = true;
        }
        lastOffset = slideOffset;

    }

    @Override
    public final void b() {
        wasOpened = false;
    }
}
