/*
 * Rebuilds a zzbb from a safe-parcel. It reads the object header to get the end position, walks
 * each field header up to that point, and passes the collected string and int to the constructor.
 */
package ads.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for the {@link zzbb} parcelable.
 */
public final class AdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String hexHash = null;
        while (parcel.dataPosition() < validate) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the field header, which carry the field id.
            switch ((char) readInt) {
                case 1:
                    hexHash = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown field ids are handed to skipUnknownField, so the loop goes on to the next field
                    // instead of stopping.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fields missing from the parcel leave hexHash null and i at 0. ensureAtEnd throws if
        // reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new zzbb(hexHash, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbb[i];
    }
}
