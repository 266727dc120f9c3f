package app.bundles.ops

import app.dialogs.Resource
import app.dialogs.zipResults

/** Merges the bundles' result with the account's (zipResults): one result of both. */
object BundleMergeFunction : (Resource<*>, Resource<*>) -> Resource<*> {
    override fun invoke(a: Resource<*>, b: Resource<*>): Resource<*> = zipResults(a, b)
}
