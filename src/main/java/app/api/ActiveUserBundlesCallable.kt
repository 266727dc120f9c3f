/*
 * Fetches the user's active bundles by running a get-active-user-bundles activation request and
 * collecting what its SAX listeners build. UserProductListener adds each user-bundle to the list
 * and stores it in a shared reference cell. PublicationListener then appends each nested item to
 * the bundle held in that cell, so the items must follow their bundle's start element. Listeners
 * must be attached before execute, because the list is filled while the request runs.
 */
package app.api

import app.bundles.UserBundleProduct
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class ActiveUserBundlesCallable(private val nullableService: Service?) : Callable<List<UserBundleProduct>> {

    @Throws(Exception::class)
    override fun call(): ArrayList<UserBundleProduct> {
        val userProductList = ArrayList<UserBundleProduct>()
        // Without a service there is nobody to ask: no bundles.
        val service = nullableService ?: return userProductList
        val request = ActivationRequest("get-active-user-bundles", false)

        // the user bundle whose items are currently being parsed
        val builderRef = Ref.ObjectRef<UserBundleProduct?>()

        val bundles = request.root.getChild("user-bundles").getChild("user-bundle")

        bundles.setStartElementListener(UserProductListener(userProductList, builderRef))

        bundles.getChild("bundle-items").getChild("item").setStartElementListener(PublicationListener(builderRef, service))

        request.execute(service, null)

        return userProductList
    }
}
