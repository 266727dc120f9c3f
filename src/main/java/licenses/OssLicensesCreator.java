/*
 * A Parcelable creator that rebuilds zze objects from a Parcel and allocates zze arrays of the
 * requested size.
 */
package licenses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.oss_licenses.zze;

public final class OssLicensesCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new zze(parcel);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zze[i];
  }
}
