package com.evsanor.pressreader.android.flow

import android.os.Bundle
import android.view.View
import app.catalog2.FeedViewHolderFactory
import app.feed3.SearchFeed
import app.reading.actions.ReadingSection
import collection.CollectionAdapter
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.google.android.gms.internal.ads.pa_2
import feed.TopNewsScrollListener
import preview.ArticlePreviewLayoutManager

/**
 * A flow screen that lists the articles found for a search (of the given service): the search
 * feed's results, loaded page by page as the reader scrolls.
 */
class SearchResultsFragment(
    private val service: Service?,
    private val searchParams: pa_2
) : FlowFragment() {

    override val pageType: ReadingSection
        get() = ReadingSection.Search

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitlePosition()
        adapter = CollectionAdapter(
            SearchFeed(service, searchParams),
            FeedViewHolderFactory(),
            internalListener,
            routerViewModel.pdfDocumentController,
            ArticlePreviewLayoutManager(view.context, 0, 0),
            ReadingSection.Search,
            true,
            null,
            null,
            null
        )
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(TopNewsScrollListener())
    }
}
