/*
 * Sends each MarkerDelegate call as a token-prefixed request under a fixed transaction code, and
 * the remote implementation must dispatch on the same codes. Calls that return a value read it
 * from the reply and then recycle the reply.
 */
package maps.marker.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerDelegateProxy extends RemoteProxy implements MarkerDelegate {

    public MarkerDelegateProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    public final void remove() throws RemoteException {
        // Code 12 carries only the interface token, and its reply is checked only for an
        // exception.
        transactForVoid(12, newRequest());
    }

    @Override
    public final LatLng getPosition() throws RemoteException {
        Parcel data = newRequest();
        Parcel out = transactForReply(4, data);
        // LatLng is read through its CREATOR, and the reply is recycled only after that, because
        // transactForReply hands ownership of the reply to this caller.
        LatLng val = (LatLng) ParcelHelper.readParcelable(out, LatLng.CREATOR);
        out.recycle();
        return val;
    }

    @Override
    public final int getRenderId() throws RemoteException {
        Parcel out = transactForReply(17, newRequest());
        int result = out.readInt();
        out.recycle();
        return result;
    }

    @Override
    public final boolean equalsMarker(MarkerDelegate other) throws RemoteException {
        Parcel data = newRequest();
        ParcelHelper.writeInterface(data, other);
        Parcel out = transactForReply(16, data);
        // Booleans come back as an int, and any nonzero value counts as true, so 1 and -1 both
        // read as true.
        boolean val = out.readInt() != 0;
        out.recycle();
        return val;
    }

    @Override
    public final boolean isInfoWindowShown() throws RemoteException {
        Parcel data = newRequest();
        Parcel out = transactForReply(13, data);
        boolean result = out.readInt() != 0;
        out.recycle();
        return result;
    }

    @Override
    public final void hideInfoWindow() throws RemoteException {
        transactForVoid(11, newRequest());
    }

}
