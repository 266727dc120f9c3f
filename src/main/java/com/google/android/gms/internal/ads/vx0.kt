package com.google.android.gms.internal.ads

/** A callback handed a target to act on (R8 merged the interface into this package; see aw0). */
interface vx0 {
    fun a(target: Any?)
}
