/*
 * Opens the hotspot map as a user does, from the More tab, and checks its markers and the info
 * window's lines against the data set. Each test gets a new Main built in startMain after the
 * shared content server is up, and stopServer stops the server afterwards. openMap waits first for
 * the Hotspots row and then for a visible map whose hotspot info source is set, found by the
 * recursive shown search through nested fragment managers. One test grants location and sets a
 * position before opening the map; the other leaves both unset.
 */
package com.evsanor.pressreader.android.cyvevan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.evsanor.pressreader.android.oem.Main;

import app.maps.MapStandInView;
import app.maps.model.MapMarker;
import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hotspot map, as the More tab's Hotspots row opens it from Main, with the data set's hotspots. */
@RunWith(RobolectricTestRunner.class)
public class CyveVanFragmentTest {

    private ContentServer server;
    private Main main;

    @Before
    public void startMain() throws Exception {
        server = contentserver.SharedPort.start();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CyveVanFragment openMap() throws Exception {
        main.findViewById(com.hola.ipad.stdviewer.R.id.tab_more).performClick();
        // The lambda returns null until the Hotspots row exists and is shown, and the row itself
        // after that.
        app.mylibrary.OrderIssueTest.await(() -> {
            View hotspots = main.findViewById(com.hola.ipad.stdviewer.R.id.tab_cyvevan);
            return hotspots != null && hotspots.isShown() ? hotspots : null;
        }).performClick();
        // the map opens in the More screen's own router
        return app.mylibrary.OrderIssueTest.await(() -> {
            // A set hotspot info source is part of the condition, so the map is returned only once
            // its data source exists, not merely once it is visible.
            CyveVanFragment map = shown(main.getSupportFragmentManager());
            return map != null && map.getHotspotInfoSource() != null ? map : null;
        });
    }

    /** The shown map anywhere under the manager. */
    static CyveVanFragment shown(androidx.fragment.app.FragmentManager manager) {
        // Depth-first: a visible CyveVanFragment is returned at once, otherwise each fragment's
        // child manager is searched before the next sibling; null when none is visible anywhere.
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof CyveVanFragment && f.isVisible()) return (CyveVanFragment) f;
            CyveVanFragment found = shown(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    private static MapMarker marker(MapStandInView map, String title) {
        // Exact title match; an absent title fails the test with an AssertionError instead of
        // returning null.
        for (MapMarker marker : map.getMarkers()) if (title.equals(marker.getTitle())) return marker;
        throw new AssertionError("no marker " + title);
    }

    /** Two clusters at the map's zoom (the cafe's holds the library too); the cafe's info window tells all, with the distance from here. */
    @Test
    public void mapShowsTheHotspotsAndTheInfoWindowOfOne() throws Exception {
        // Permission and the simulated GPS fix come before the map opens, so the distance can be
        // worked out from this position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(49.2827);
        here.setLongitude(-123.1000);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        CyveVanFragment fragment = openMap();
        MapStandInView map = (MapStandInView) fragment.getMapWrapper();
        assertEquals(2, map.getMarkers().size());

        map.showInfoWindow(marker(map, "Harbour Cafe"));
        CyveVanFragment.InfoWindowViews views = fragment.getInfoWindowViews();
        // The info window's view must be attached directly to the map view, checked by identity.
        assertSame(map, views.getView().getParent());
        assertEquals("Harbour Cafe", views.getNameView().getText().toString());
        assertEquals("12 Quay Street", views.getAddressView().getText().toString());
        assertEquals(View.VISIBLE, views.getWebsiteView().getVisibility());
        // The distance is compared as rendered text, in kilometres with one decimal.
        assertEquals("1.5 km", views.getDistanceView().getText().toString());
        assertEquals(View.VISIBLE, views.getDistanceView().getVisibility());
        // The more-locations line is the formatted resource string with a count of one, the
        // library clustered with the cafe.
        assertEquals(main.getString(com.hola.ipad.stdviewer.R.string.cyvevan_more_locations, 1), views.getMoreLocationsView().getText().toString());
        assertEquals(View.VISIBLE, views.getMoreLocationsView().getVisibility());
    }

    /** A hotspot with empty fields, and no position known (the permission is asked for): those lines are hidden. */
    @Test
    public void emptyFieldsAndAnUnknownDistanceAreHidden() throws Exception {
        CyveVanFragment fragment = openMap();
        // With no permission granted, opening the map requests fine location; the last request's
        // first permission is checked.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        MapStandInView map = (MapStandInView) fragment.getMapWrapper();
        map.showInfoWindow(marker(map, "Station Kiosk"));
        CyveVanFragment.InfoWindowViews views = fragment.getInfoWindowViews();
        assertEquals("Station Kiosk", views.getNameView().getText().toString());
        // Every optional line, the info tag and separator included, must be GONE rather than
        // INVISIBLE, so none of them takes up space.
        for (View line : new View[] {views.getAddressView(), views.getPhoneView(), views.getWebsiteView(), views.getDistanceView(),
                views.getInfoTagView(), views.getSeparatorView(), views.getMoreLocationsView()}) {
            assertEquals(View.GONE, line.getVisibility());
        }
    }
}
