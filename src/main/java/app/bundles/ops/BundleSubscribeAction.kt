package app.bundles.ops

import app.api.BundlesCallable
import app.dialogs.Resource
import bv.s_2
import com.evsanor.pressreader.android.core.Service
import ov.p_2
import xv.a_2

class BundleSubscribeAction(
    val repository: BundleSyncManager,
    val service: Service
) : (Resource<*>) -> s_2<*> {
    override fun invoke(status: Resource<*>): s_2<*> {
        // A success reuses its data directly, and any other state reloads the service's bundles.
        return if (status is Resource.Success) {
            s_2.j(status.data)
        } else {
            // Loads the bundles of the service in the background
            p_2(BundlesCallable(0, service)).r(a_2.c)
        }
    }
}
