package com.google.android.gms.internal.ads

import android.net.Uri

/**
 * A maker of media readers for an address (R8 merged the interface into this package; the app's
 * LocalDeliveryQueueStub implements it): e gives the readers for the uri and its answer's headers.
 */
interface f2_2 {
    fun e(uri: Uri?, responseHeaders: Map<*, *>?): Array<c2_2>
}
