package maps.marker.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import wrappers.ObjectWrapper;

public interface MapEngine extends IInterface {
    /**
     * Looks up the remote delegate for a marker id, returned wrapped.
     */
    ObjectWrapper getMarkerDelegate(int markerId) throws RemoteException;
}
