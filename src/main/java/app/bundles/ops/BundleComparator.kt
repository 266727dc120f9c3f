/*
 * A stateless function object that combines two resources by delegating to zipResults.
 */
package app.bundles.ops

import app.dialogs.Resource
import app.dialogs.zipResults

object BundleComparator : (Resource<*>, Resource<*>) -> Resource<*> {
    override fun invoke(a: Resource<*>, b: Resource<*>): Resource<*> {
        return zipResults(a, b)
    }
}
