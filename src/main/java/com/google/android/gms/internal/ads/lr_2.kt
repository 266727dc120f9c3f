package com.google.android.gms.internal.ads

import api.ArticlesResponseParser
import app.dialogs.NetworkUtils
import com.google.gson.JsonObject
import feed.ArticleFlowData
import feed.FeedItemModel
import feeditems.ConnectionOnlyItem

/**
 * The app's feed item parser (R8 placed it in this package). a(json, searchResult) reads one feed
 * item: type 1 is an article, its data under Data/data (or the item itself); other types give no
 * row. As a function it is the last step over a page of rows: rows that need a connection are
 * dropped while offline.
 */
class lr_2 : (List<FeedItemModel>) -> List<FeedItemModel> {

    override fun invoke(items: List<FeedItemModel>): List<FeedItemModel> =
        if (NetworkUtils.isConnected()) items else items.filter { it !is ConnectionOnlyItem }

    companion object {
        @JvmStatic
        fun a(json: JsonObject, searchResult: Boolean): FeedItemModel? {
            val typeElement = json.get("Type") ?: json.get("type")
            val type = if (typeElement == null || typeElement.isJsonNull) 1 else typeElement.asInt
            if (type != 1) {
                return null
            }
            val data = (json.get("Data") ?: json.get("data"))?.takeIf { it.isJsonObject }?.asJsonObject ?: json
            val item = ArticleFlowData(ArticlesResponseParser.parseArticle(data))
            // Search results keep the plain article card; feed items may name their own view type.
            if (!searchResult) {
                val viewType = json.get("ViewType") ?: json.get("viewType")
                if (viewType != null && !viewType.isJsonNull) {
                    item.viewType = viewType.asInt
                }
            }
            return item
        }
    }
}
