package com.google.android.gms.internal.ads

/** A target a vx0 callback is handed: b runs it (R8 merged the interface into this package). */
interface aw0 {
    fun b()
}
