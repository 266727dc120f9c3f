/*
 * Implements the delivery queue server and two other interfaces with fixed answers. It reports
 * itself disabled and not running, and it builds URLs against a local host on port 8080.
 */
package app.api

import android.net.Uri
import com.google.android.gms.internal.ads.aw0
import com.google.android.gms.internal.ads.nb_2
import com.google.android.gms.internal.ads.vx0
import delivery.DeliveryQueueServer

class LocalDeliveryQueueStub : DeliveryQueueServer, com.google.android.gms.internal.ads.f2_2, vx0 {
    override fun e(uri: Uri?, responseHeaders: Map<*, *>?): Array<com.google.android.gms.internal.ads.c2_2> {
        return arrayOf(nb_2())
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun a(target: Any?) {
        (target as aw0).b()
    }

    override fun isRunning(): Boolean {
        return false
    }

    /**
     * The path fills the %s slot, which gives the DeliveryQueue.ashx endpoint under that path.
     */
    override fun getUrl(path: String): String {
        return "http://localhost:8080/%s/DeliveryQueue.ashx".format(path)
    }
}
