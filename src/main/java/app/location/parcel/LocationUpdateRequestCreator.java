/*
 * Rebuilds a zzl from a safe-parcel encoded Parcel. The header gives the end position, and tagged
 * fields are then read one by one up to that position. The collected values go to the zzl
 * constructor. Fields that never appear keep their starting values, so versionCode stays 1 and the
 * three object fields stay null.
 */
package app.location.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.internal.location.zzl;

public final class LocationUpdateRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 1;
        zzj request = null;
        IBinder binder = null;
        IBinder secondBinder = null;
        // Each pass reads one field header int and hands it to the matching reader, which uses it
        // to consume that field's payload.
        while (parcel.dataPosition() < end) {
            // Every reader gets the whole header, but the switch compares only its low 16 bits
            // because of the char cast. A repeated id overwrites the earlier value.
            int readInt = parcel.readInt();
            // Field ids 1-4 map to the zzl constructor arguments; any other field is skipped.
            switch ((char) readInt) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    request = SafeParcelReader.createParcelable(parcel, readInt, zzj.CREATOR);
                    break;
                case 3:
                    binder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 4:
                    secondBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position from the header before the
        // object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzl(versionCode, request, binder, secondBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzl[size];
    }
}
