/*
 * Builds the hub's PublicationData from a list of catalog issues as a Callable, which
 * PublicationsHubViewModel runs on the computation scheduler. It reads showLatestIssues,
 * serviceName and sortMode from the view model, orders the issues by the configured sort mode,
 * wraps each in HubItem.Newspaper and stores the filter alongside.
 */
package app.hub.feed

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import publication.PublicationData
import app.db.NewspaperComparators
import app.provider.AppConfiguration
import java.util.concurrent.Callable

class LoadNewspapersCallable(
    val viewModel: PublicationsHubViewModel,
    val newspapers: List<CatalogIssue>,
    val filter: NewspaperFilter
) : Callable<PublicationData> {
    override fun call(): PublicationData {
        return with(viewModel) {
            PublicationData().also { pd ->
                pd.isSingleTitle = showLatestIssues
                // serviceName holds the thumbnail address that ServiceInitRunnable sets before the
                // hub loads.
                pd.thumbnailUrl = serviceName

                // In the Date and Order modes, the Default comparator only breaks ties left by the
                // first comparator.
                val items = when (sortMode) {
                    AppConfiguration.SortMode.Default -> {
                        newspapers.sortedWith(NewspaperComparators.Default())
                    }
                    AppConfiguration.SortMode.Date -> {
                        // All but the first newspaper are sorted by date, the first one is added after them
                        val firstNewspaper = newspapers.take(1)
                        newspapers.drop(1)
                            .sortedWith(NewspaperComparators.Date() then NewspaperComparators.Default()) + firstNewspaper
                    }
                    else -> {
                        newspapers.sortedWith(NewspaperComparators.Order() then NewspaperComparators.Default())
                    }
                }

                pd.newspapers = items.map {
                    HubItem.Newspaper(it, !showLatestIssues)
                }
                pd.filter = filter
            }
        }
    }
}
