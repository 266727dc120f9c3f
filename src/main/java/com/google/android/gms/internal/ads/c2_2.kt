package com.google.android.gms.internal.ads

/** A media reader that f2_2 makes (R8 merged the type into this package). */
interface c2_2
