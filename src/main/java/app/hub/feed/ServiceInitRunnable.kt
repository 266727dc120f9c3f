/*
 * RxJava Action whose work is picked by kind. With kind 0 it treats the target as
 * PublicationsHubViewModel and, for the current service, readies search, stores the thumbnail
 * address in serviceName and decides showLatestIssues; with no current service nothing changes.
 * Any other kind hides a CatalogItemView.
 */
package app.hub.feed

import androidx.lifecycle.ViewModel
import app.publications.CatalogItemView
import app.api.ServiceImageRepository
import app.di2.AppContainer
import io.reactivex.functions.Action
import app.search.SearchHelper

class ServiceInitRunnable(
    val target: ViewModel,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val vm = target as PublicationsHubViewModel
                AppContainer.getInstance().accountManager.currentService()?.let { service ->
                    SearchHelper.prepare(service, false)
                    // blockingGet waits for the address, so this must not run on the main thread;
                    // initService schedules it on io.
                    vm.serviceName = ServiceImageRepository.getThumbnailUrls(service).blockingGet()
                    // True when latest issues are enabled in configuration or isCidUnlocked
                    // returns 1 for this service.
                    vm.showLatestIssues =
                        AppContainer.getInstance().appConfiguration.hubSettings.latestIssuesEnabled ||
                            AppContainer.getInstance().cacheManager.isCidUnlocked(listOf(service)) == 1
                }
            }
            else -> {
                val vm = target as CatalogItemView
                vm.isVisible.postValue(false)
            }
        }
    }
}
