/*
 * Binder base for local services. It registers itself under a descriptor and checks the token of
 * each app transaction before passing it to dispatchTransaction, which subclasses override.
 */
package maps.marker.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    public RemoteStub(String descriptor) {
        // After this, queryLocalInterface with the same descriptor returns this object, so callers
        // in the same process skip parcels.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xffffff are system transactions handled by Binder itself.
        if (code <= 0xffffff) {
            // enforceInterface throws a SecurityException when the caller's token differs from
            // this stub's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return dispatchTransaction(code, data, reply);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        throw null;
    }
}
