package com.google.android.gms.internal.oss_licenses;

import android.os.Parcel;

/**
 * Stand-in for the open-source-licence entry of Play services' oss-licenses library, which no
 * registry here serves: an entry read back from a Parcel, its name and licence text.
 */
public final class zze {
    public final String name;
    public final String text;

    public zze(Parcel parcel) {
        name = parcel.readString();
        text = parcel.readString();
    }
}
