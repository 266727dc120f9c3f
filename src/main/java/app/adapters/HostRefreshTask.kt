package app.adapters

import reactive.Task

class HostRefreshTask(@JvmField val owner: IssuePurchaseViewModel): Task {
    override fun run() {
        // Running this task reloads the issue list on the owning view model.
        owner.loadIssues()
        return
    }
}
