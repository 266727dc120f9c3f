package maps.marker.ipc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads and writes the values of the marker calls' parcels. */
final class ParcelHelper {
    private ParcelHelper() {
    }

    /** A parcelable written after its presence flag (0: null). */
    static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeInterface(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }
}
