/*
 * Loads bundles for a service. Kind 0 runs a get-bundles activation request whose listeners build
 * the bundle list, attach nested cid items to the current bundle and collect product ids from
 * bundle-groups. Any other kind delegates to a ServiceQuery.
 */
package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import app.search.ServiceQuery
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class BundlesCallable(private val kind: Int, private val service: Service) :
        Callable<Any> {

    override fun call(): Any {
        when (kind) {
            0 -> {
                val bundleRef = Ref.ObjectRef<Bundle?>()
                // Counter that numbers the bundles in document order, starting at 0.
                val autoId = Ref.LongRef()
                val bundles = arrayListOf<Bundle>()
                val userProducts = arrayListOf<String>()
                val request = ActivationRequest("get-bundles", false)
                val bundleElement = request.root.getChild("bundles").getChild("bundle")
                val subscriptions = request.root.getChild("bundle-groups").getChild("bundle-group")
                bundleElement.setStartElementListener(BundleListener(bundleRef, service, autoId, bundles))
                // The cid listener reads the bundle held in bundleRef, which BundleListener sets
                // when its bundle element starts.
                bundleElement.getChild("cids")?.getChild("item")?.setStartElementListener(BundleInfoParser(bundleRef))
                subscriptions.setStartElementListener(BundleIdsParser(userProducts))
                request.execute(service, null)
                // Runs after execute, once both lists are complete; each bundle's ownerId is
                // matched against the collected strings.
                bundles.forEach { it.isSubscribed = !userProducts.contains(it.ownerId)}
                return bundles
            }
        }
        return ServiceQuery.create(service, false).execute()
    }
}
