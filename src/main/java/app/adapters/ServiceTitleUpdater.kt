/*
 * RxJava Action that, when an account has an active service, fetches that service's thumbnail URLs
 * and posts them to the owner's messageLiveData.
 */
package app.adapters

import app.api.ServiceImageRepository
import app.di2.AppContainer
import io.reactivex.functions.Action

class ServiceTitleUpdater(@JvmField val owner: IssuePurchaseViewModel): Action {
    override fun run() {
        val acct = AppContainer.getInstance().accountManager
        val svc = acct.activeService
        // With no active service nothing is posted.
        if (svc != null) {
            // blockingGet holds the thread running this Action until the lookup emits, and any
            // error from it escapes run().
            owner.messageLiveData.postValue(ServiceImageRepository.getThumbnailUrls(svc).blockingGet())
        }
        return
    }
}
