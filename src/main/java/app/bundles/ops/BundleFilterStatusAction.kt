/*
 * Pushes a result onto the manager's merged-state stream only while its current service still
 * matches the one this action was built for.
 */
package app.bundles.ops

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.Service

class BundleFilterStatusAction(
    val repository: BundleSyncManager,
    val service: Service
) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {
        if (repository.currentService == service) {
            repository.mergedState.onNext(result)
        }
    }
}
