/*
 * Binder interface to one remote map marker: removing it, reading its position and render id,
 * handling its info window, and comparing it with another marker.
 */
package maps.marker.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {

    void remove() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    int getRenderId() throws RemoteException;

    boolean equalsMarker(MarkerDelegate other) throws RemoteException;

    boolean isInfoWindowShown() throws RemoteException;

    void hideInfoWindow() throws RemoteException;
}
