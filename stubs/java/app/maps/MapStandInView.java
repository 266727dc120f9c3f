/*
 * Stand-in for Google's map view (play-services-maps' MapView/GoogleMap, which needs Play services and
 * its map tiles, neither of which runs here): a plain view that keeps the markers the app adds and its
 * camera, draws no map, and on a marker's tap (showInfoWindow) asks the app's own info-window adapter
 * for the view it shows. The visible part is that of a map four tiles (4 x 256 px) wide at the zoom.
 */
package app.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.maps.model.MapMarker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapStandInView extends FrameLayout implements AppMap {

    private final List<MapMarker> markers = new ArrayList<>();
    private InfoWindowAdapter adapter;
    private Runnable cameraIdleListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private MapMarker infoWindowMarker;
    private View infoWindow;

    public MapStandInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MapMarker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public void clear() {
        markers.clear();
        setMarkerWithInfoWindow(null, null);
    }

    public List<MapMarker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    /** A tap on the marker: its info window, with the view the adapter gives (none without one). */
    public void showInfoWindow(MapMarker marker) {
        if (adapter != null) adapter.getInfoContents(marker);
    }

    /** A tap on the info window shown. */
    public void clickInfoWindow() {
        if (adapter != null && infoWindowMarker != null) adapter.onMarkerInfoWindowClick(infoWindowMarker);
    }

    @Override
    public void setMarkerWithInfoWindow(MapMarker marker, View view) {
        if (infoWindow != null && infoWindow != view) removeView(infoWindow);
        infoWindowMarker = marker;
        infoWindow = view;
        if (view != null && view.getParent() == null) addView(view);
    }

    public MapMarker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    @Override
    public void moveCamera(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        if (cameraIdleListener != null) post(cameraIdleListener);
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public LatLngBounds getVisibleBounds() {
        double half = 2 * 360 / Math.pow(2, zoom);
        return new LatLngBounds(new LatLng(Math.max(-90, target.latitude - half), target.longitude - half),
                new LatLng(Math.min(90, target.latitude + half), target.longitude + half));
    }

    @Override
    public void setOnCameraIdleListener(Runnable listener) {
        cameraIdleListener = listener;
    }
}
