package app.thumbnails

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.disposables.CompositeDisposable

/** A cell of the featured row (HubThumbnailAdapter): a thumbnail item that knows it is featured. */
class FeaturedThumbnailItem(
    newspaper: CatalogIssue,
    subscription: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    enabled: Boolean,
    val featured: Boolean
) : ThumbnailItem(newspaper, subscription, baseUrl, width, height, enabled)
