package com.google.android.gms.internal.ads

/** The periods (in days) the auto-cleanup choice offers after "never" (DialogClickListener reads a). */
class i50(@JvmField val a: IntArray)
