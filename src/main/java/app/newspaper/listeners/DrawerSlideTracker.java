package app.newspaper.listeners;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSlideTracker extends DrawerLayout.SimpleDrawerListener {
    public float lastOffset;
    public boolean wasOpened;

    @Override
    public final void onDrawerSlide(android.view.View drawerView, float slideOffset) {
        // Set once the offset passes 0.3 while still increasing; it stays set until onDrawerClosed() clears it.
        if (!wasOpened && slideOffset > 0.3d && slideOffset > lastOffset) {
            wasOpened = true;
        }
        lastOffset = slideOffset;

    }

    @Override
    public final void onDrawerClosed(android.view.View drawerView) {
        wasOpened = false;
    }
}
