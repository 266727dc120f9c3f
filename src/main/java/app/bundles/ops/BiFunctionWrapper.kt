/*
 * Adapts a BundleMergeFunction to RxJava's BiFunction interface; apply passes both resources
 * straight to it and returns its result.
 */
package app.bundles.ops

import app.dialogs.Resource

class BiFunctionWrapper(
    val function: BundleMergeFunction
) : io.reactivex.functions.BiFunction<Resource<*>, Resource<*>, Resource<*>> {
    override fun apply(arg1: Resource<*>, arg2: Resource<*>) = function(arg1, arg2)
}
