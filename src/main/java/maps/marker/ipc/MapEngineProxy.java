/*
 * Client-side MapEngine proxy that writes each call into a token-prefixed parcel and sends it to
 * the remote binder.
 */
package maps.marker.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import converters.ParcelConverter;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MapEngineProxy extends RemoteProxy implements MapEngine {

    public MapEngineProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    public final IObjectWrapper getMarkerDelegate(int markerId) throws RemoteException {
        Parcel data = newRequest();
        data.writeInt(markerId);
        // Sent as transaction code 1 with the id as one int; ParcelConverter reads the wrapper
        // from the reply.
        return ParcelConverter.readObjectWrapper(transactForReply(1, data));
    }
}
