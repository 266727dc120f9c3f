/*
 * Lets the BundleComparator function be passed where RxJava expects a BiFunction, forwarding both
 * resources unchanged.
 */
package app.bundles.ops

import app.dialogs.Resource

class BiFunctionAdapter(
    val function: BundleComparator
) : io.reactivex.functions.BiFunction<Resource<*>, Resource<*>, Resource<*>> {
    override fun apply(arg1: Resource<*>, arg2: Resource<*>) = function(arg1, arg2)
}
