package com.evsanor.pressreader.android.flow

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.catalog2.FeedViewHolderFactory
import app.di2.AppContainer
import app.feed3.SearchFeed
import app.reading.actions.ReadingSection
import collection.CollectionAdapter
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.google.android.gms.internal.ads.pa_2
import feed.TopNewsScrollListener
import org.json.JSONObject
import preview.ArticlePreviewLayoutManager

/**
 * A flow screen that lists the articles found for a search (of the given service): the search
 * feed's results, loaded page by page as the reader scrolls. The service and the parameters go in
 * the arguments, so that a screen the system makes again has them.
 */
class SearchResultsFragment() : FlowFragment() {

    constructor(service: Service?, searchParams: pa_2) : this() {
        arguments = bundleOf("service_id" to service?.id, "search_params" to searchParams.toString())
    }

    private val service: Service?
        get() = AppContainer.getInstance().serviceManager.getService(requireArguments().getLong("service_id", -1L))

    private val searchParams: pa_2
        get() {
            val json = JSONObject(requireArguments().getString("search_params")!!)
            return pa_2(null).apply { json.keys().forEach { c.put(it, json.get(it)) } }
        }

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
