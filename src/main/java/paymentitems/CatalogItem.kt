package paymentitems

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * One row of the purchase options of an issue: data is what the row offers, viewType the row's
 * kind for the list adapter (in the order the rows are listed; the footer comes last, after the
 * restore row).
 */
sealed class CatalogItem<T>(@JvmField val data: T, @JvmField val viewType: Int) {

    /** Bundles covering every catalog, with the issues they give access to. */
    class AllAccessBundles(
        @JvmField val bundles: List<Bundle>,
        @JvmField val issues: List<HubItem.Newspaper>
    ) : CatalogItem<List<Bundle>>(bundles, 0)

    /** The issue bought alone through the store product; showAsLatest shows it as the latest issue. */
    class SingleIssue(
        @JvmField val product: IapProduct,
        @JvmField val response: GetIssuesResponse?,
        @JvmField val showAsLatest: Boolean
    ) : CatalogItem<IapProduct>(product, 1)

    /** The issue bought through a pay-per-issue order; info is the order's entry for the issue's catalog. */
    class PrepaidIssue(
        @JvmField val info: NewspaperBundleInfo,
        @JvmField val bundle: Bundle,
        @JvmField val showAsLatest: Boolean
    ) : CatalogItem<Bundle>(bundle, 2)

    /** Orders of one title, each with its entry for that title, and the title's latest issues. */
    class TitleBundles(
        @JvmField val bundles: List<Pair<Bundle, NewspaperBundleInfo>>,
        @JvmField val issues: List<HubItem.Newspaper>
    ) : CatalogItem<List<Pair<Bundle, NewspaperBundleInfo>>>(bundles, 3)

    /** Prepaid bundles over the same set of catalogs, with the issues they cover. */
    class BundleGroup(
        @JvmField val bundles: List<Bundle>,
        @JvmField val issues: List<HubItem.Newspaper>
    ) : CatalogItem<List<Bundle>>(bundles, 4)

    /** The "restore purchases" row; name names its item view. */
    class RestorePurchases(@JvmField val name: String, viewType: Int) : CatalogItem<String>(name, viewType)

    /** The closing row of the list; name names its item view. */
    class Footer(@JvmField val name: String, viewType: Int) : CatalogItem<String>(name, viewType)
}
