package app.adapters

import app.api.ServiceImageRepository
import app.di2.AppContainer
import reactive.Task

class ServiceTitleUpdater(@JvmField val owner: IssuePurchaseViewModel): Task {
    override fun run() {
        val acct = AppContainer.getInstance().accountManager
        val svc = acct.activeService
        // With no active service nothing is published, leaving messageLiveData unchanged.
        if (svc != null) {
            owner.messageLiveData.publish(ServiceImageRepository.getThumbnailUrls(svc).getValue())
        }
        return
    }
}
