package converters;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Reads the values of binder replies. */
public final class ParcelConverter {
    private ParcelConverter() {
    }

    /** The object wrapper a reply carries (its binder), the reply recycled. */
    public static IObjectWrapper readObjectWrapper(Parcel reply) {
        try {
            return IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
        }
    }
}
