/*
 * Shows a page set in the feed as a card with page thumbnails, a masthead with newspaper name and
 * logo, a page count and the date of the first page. bind first looks the issue up in the cache
 * manager. If the issue is found with metadata, the logo URL is built at once. Otherwise the page
 * set and then its issue info are fetched from the service, and the card is filled on the main
 * thread. Both paths end in bindPageSet. recycle clears the loaded images and disposes any pending
 * request before the holder is reused.
 */
package app.catalog2

import android.view.View
import android.widget.TextView
import preview.ArticlePreviewLayoutManager
import com.google.gson.JsonElement
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView
import pages.PageSet
import session.SessionInfo
import app.di2.AppContainer
import events.PreviewEventHandler
import feed.FeedItemModel
import app.feed.PageSetItemModel as PageSetModel
import app.images.ImageUtils as ImageLoader
import json.JsonUtils as JsonHelper
import listeners.ArticleListener
import app.reading.actions.ReadingSection
import app.api.PageSetRequests
import display.DisplayUtils
import utils.isRtlRegion

class ArticleViewHolder(view: View) : ParallaxViewHolder<FeedItemModel>(view) {

    var service: Service? = null
    val statusView: TextView = view.findViewById(R.id.status)
    val pagesAmountView: TextView = view.findViewById(R.id.tv_pages_amount)
    val dateView: TextView = view.findViewById(R.id.tv_date)
    val pageSetView: PageSetView = view.findViewById(R.id.pages_frame)
    val contextMenuView: View = view.findViewById(R.id.image_contextMenu)

    /**
     * The observer created in bind is passed to this, and recycle calls clear() on it before the
     * holder is reused.
     */
    val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Disposing the pending observer stops a late reply from calling bindPageSet on a holder that
     * now shows another item.
     */
    override fun recycle() {
        ImageLoader.clear(pageSetView.context, pageSetView.pageViews)
        disposables.clear()
    }

    override fun bind(
        service: Service,
        catalogEntry: FeedItemModel,
        listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        layoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        // Used as a statement for its smart cast: from here on catalogEntry is a PageSetItemModel,
        // and any other feed item type throws ClassCastException.
        catalogEntry as PageSetModel
        this.service = service
        val pageSet = catalogEntry.pageSet
        val catalogIssue = AppContainer.get().cacheManager.getCatalogIssue(null, pageSet.cid)
        // An issue missing from the cache, or cached without metadata, takes the network path;
        // only a cached issue with metadata is bound synchronously.
        if (catalogIssue == null || catalogIssue.metadata == null) {
            // Not in the catalog: load the issue info to get the newspaper name and mastheads
            val newspaperRequest =
                io.reactivex.internal.operators.single.SingleFlatMap(PageSetRequests.getPageSet(service, pageSet.pageSetId)) { jsonElement: JsonElement ->
                    val issueId = jsonElement.asJsonObject["issue"].asString
                    val request = ServiceRequest(service, "IssueInfo/GetIssueInfo/")
                    request.addParam("issue", issueId)
                    request.send()
                }
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

            // The success branch reads the Newspaper object of the issue info; its Name and
            // IsRightToLeft go straight to bindPageSet, while the masthead URL depends on the
            // device region.
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver<JsonElement>({
                val newspaper = it.asJsonObject["Newspaper"].asJsonObject
                val isRtl = newspaper["IsRightToLeft"].asBoolean
                val newspaperName = newspaper["Name"].asString
                val mastheadHeightPx = statusView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
                val imageUrl =
                    if (statusView.context.isRtlRegion()) {
                        val mastheads = JsonHelper.getObject(newspaper, "Mastheads", "mastheads")
                        when {
                            mastheads != null -> {
                                // Try get white mastheads
                                val whiteUrl = JsonHelper.getString(mastheads, null, "WhiteImageId", "whiteImageId")
                                if (whiteUrl != null) {
                                    "${SessionInfo.subject().getValue().imageServerUrl}$whiteUrl?encoding=png&height=$mastheadHeightPx"
                                } else { // Try get color mastheads
                                    val colorUrl = JsonHelper.getString(mastheads, null, "ColorImageId", "colorImageId")
                                    if (colorUrl != null) {
                                        "${SessionInfo.subject().getValue().imageServerUrl}$colorUrl?encoding=png&height=$mastheadHeightPx"
                                    } else
                                        null
                                }
                            }
                            else -> null
                        }
                    } else {
                        val mastheads = JsonHelper.getObject(newspaper, "Mastheads", "mastheads")
                        when {
                            mastheads != null -> {
                                // Try get color mastheads
                                val colorUrl = JsonHelper.getString(mastheads, null, "ColorImageId", "colorImageId")
                                if (colorUrl != null) {
                                    "${SessionInfo.subject().getValue().imageServerUrl}$colorUrl?encoding=png&height=$mastheadHeightPx"
                                } else { // Try get white mastheads
                                    val whiteUrl = JsonHelper.getString(mastheads, null, "WhiteImageId",
                                        "whiteImageId"
                                    )
                                    if (whiteUrl != null) {
                                        "${SessionInfo.subject().getValue().imageServerUrl}$whiteUrl?encoding=png&height=$mastheadHeightPx"
                                    } else {
                                        null
                                    }
                                }
                            }
                            else -> null
                        }
                    }
                // bindPageSet runs only when the reply arrives, so until then the text views keep
                // what they held before.
                bindPageSet(pageSet, newspaperName, imageUrl, isRtl, listener, layoutManager)
            }, {
                // A failed request, or a page set reply without a usable issue field, is logged,
                // and the card is still bound with no title, no logo and isRtl false.
                timber.log.Timber.Forest.e(it)
                bindPageSet(pageSet, null, null, false, listener, layoutManager)
            })
            newspaperRequest.subscribe(observer)
            // The subscription is started before the observer is added; disposing the observer
            // later cancels whatever part of the chain is still running.
            disposables.add(observer)
        } else {
            val metadata = catalogIssue.metadata
            val mastheadHeight = statusView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            // The cached path differs from the network path. The color id is used only outside RTL
            // regions. Otherwise, or when there is no color id, the white id is used. An RTL
            // region with only a color id therefore gets a null URL here.
            val imageUrl = when {
                metadata != null && (metadata.colorImageId != null) && !statusView.context.isRtlRegion() ->
                    "${SessionInfo.subject().getValue().imageServerUrl}${metadata.colorImageId}?encoding=png&height=${mastheadHeight}"
                metadata != null && metadata.whiteImageId != null ->
                    "${SessionInfo.subject().getValue().imageServerUrl}${metadata.whiteImageId}?encoding=png&height=${mastheadHeight}"
                else ->
                    null
            }
            // Title and reading direction come from the cached issue instead of a request.
            bindPageSet(pageSet, catalogIssue.title, imageUrl, catalogIssue.isRightToLeft, listener, layoutManager)
        }
    }

    /**
     * Fills the card from a page set and already resolved masthead data; both bind paths call it,
     * and it sets the padding, background, texts and click listeners on every call.
     */
    fun bindPageSet(
        pageSet: PageSet,
        title: String?,
        logoUrl: String?,
        isRtl: Boolean,
        listener: ArticleListener,
        previewLayoutManager: ArticlePreviewLayoutManager
    ) {
        pageSetView.setOuterPaddingNeeded(false)
        val pages = pageSet.pages
        pageSetView.bind(
            pages, pageSet.selectedPages, isRtl, false,
            listener, previewLayoutManager
        )
        ArticleBinder.bindMasthead(statusView, title, logoUrl)
        // The singular string is chosen only for exactly one page and the plural for any other
        // count; the count is formatted into it, e.g. 3 pages gives the plural string with 3.
        pagesAmountView.text = String.format(
            pagesAmountView.context.getString(
                if (pages.size == 1) {
                    R.string.article_flow_bookmarks_page_set_page_amount
                } else {
                    R.string.article_flow_bookmarks_page_set_pages_amount
                }
            ), pages.size
        )
        // With more than one page, the frame gets 2 dp of right and bottom padding and the
        // multiple-page background. A single page resets both to none and transparent, which
        // matters because holders are reused.
        if (pages.size > 1) {
            pageSetView.setPadding(
                0, 0,
                DisplayUtils.dpToPx(2),
                DisplayUtils.dpToPx(2)
            )
            pageSetView.setBackgroundResource(
                R.drawable.bookmarks_multiple_page_set_background
            )
        } else {
            pageSetView.setPadding(0, 0, 0, 0)
            pageSetView.setBackgroundResource(android.R.color.transparent)
        }
        // The page list must not be empty, or this index throws.
        dateView.text = pages[0].date
        // A click on the whole card dispatches index 0 of the page set; the context menu button
        // gets the page set together with this holder.
        itemView.setOnClickListener(DispatchClickListener(0, pageSet, listener))
        contextMenuView.setOnClickListener(PageSetClickListener(listener, pageSet, this))
    }
}
