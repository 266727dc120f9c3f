/*
 * Binder interface that returns a wrapped marker delegate for an integer marker id.
 */
package maps.marker.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapEngine extends IInterface {
    IObjectWrapper getMarkerDelegate(int markerId) throws RemoteException;
}
