/*
 * RxJava Action that makes the owning view model reload its issues whenever run.
 */
package app.adapters

import io.reactivex.functions.Action

class HostRefreshTask(@JvmField val owner: IssuePurchaseViewModel): Action {
    override fun run() {
        owner.loadIssues()
        return
    }
}
