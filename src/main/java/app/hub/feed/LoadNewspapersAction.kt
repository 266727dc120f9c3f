/*
 * Reacts to loaded publication data by deciding how to fetch newspaper issues, marking
 * publicationsLiveData as loading meanwhile. On the first load each newspaper is requested
 * separately, with LoadCatalogResult routing late answers to onNewspapersLoaded. Later loads send
 * a single request for all cids, with ApplyResultAction routing the answer to
 * onPublicationsResult. Results that getIssues returns at once are forwarded directly.
 */
package app.hub.feed

import app.dialogs.data
import app.di2.AppContainer as AppContext
import publication.PublicationData
import app.dialogs.Resource
import app.dialogs.dataOrNull
import app.dialogs.hasData

class LoadNewspapersAction(private val owner: PublicationsHubViewModel) :
    (Any?) -> Unit {

    /** Given the loaded PublicationData (as the consumer that runs it passes any value). */
    override fun invoke(value: Any?) {
        // The caller passes an untyped value, so anything but PublicationData throws
        // ClassCastException.
        val p1 = value as PublicationData
        when {
            // isFirstLoad is nullable, so null acts like false and falls through to the later
            // branches.
            owner.isFirstLoad == true -> {
                val publications = owner.publicationsLiveData
                val issuePager = owner.issuePager
                publications.value = Resource.Loading(p1)

                // Without a service the state stays Loading(p1) and nothing is requested.
                val service = AppContext.instance.accountManager.service ?: return

                val newspapers = publications.value?.dataOrNull()?.newspapers.orEmpty()
                // With no newspapers there is nothing to fetch, so the data itself is published as
                // a success.
                val cached = if (newspapers.isEmpty()) publications.value?.dataOrNull() else null
                if (cached != null) {
                    publications.value = Resource.Success(cached, false)

                } else {
                    newspapers.forEach {
                        val cid = it.newspaper.cid
                        val pair = Pair(service, cid)
                        val result = issuePager.getIssues(pair, LoadCatalogResult(owner, pair))
                        // An immediate error is forwarded and ends the loop, so later newspapers
                        // are not requested; loading or null results wait for the callback.
                        when(result) {
                            is Resource.Error -> {
                                owner.onNewspapersLoaded(result,pair)
                                return
                            }
                            is Resource.Success -> owner.onNewspapersLoaded(result, pair)
                            else -> {}
                        }
                    }
                }
            }

            p1.newspapers.isEmpty() -> {
                owner.publicationsLiveData.value = Resource.Success(
                    p1,
                    false
                )
            }

            // When an all section is present, the data is published as is and no issues are
            // fetched.
            owner.hasAllSection -> owner.publicationsLiveData.value = Resource.Success(p1, false)

            else -> {
                owner.publicationsLiveData.value = Resource.Loading(p1)

                val publications = owner.publicationsLiveData
                val issuePager = owner.issuePager
                val service = AppContext.instance.accountManager.service ?: return

                // For example, cids a and b produce the single request key a,b.
                val cids = publications.value?.dataOrNull()?.newspapers.orEmpty()
                    .joinToString(separator = ",", transform = NewspaperCidMapper)
                val pair = Pair(service, cids)

                issuePager.getIssues(pair, ApplyResultAction(owner))
                    ?.takeIf { it.hasData() }
                    ?.let(owner::onPublicationsResult)
            }
        }

    }
}
