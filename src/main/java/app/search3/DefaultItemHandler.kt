/*
 * Handles loaded suggestion articles by putting a trending header in front and publishing the list
 * as a success.
 */
package app.search3

import app.dialogs.Resource
import app.search.SuggestionItem

class DefaultItemHandler(private val owner: PublicationsSearchViewModel, private val callback: (Resource<List<SuggestionItem>>) -> Unit) : Function1<List<SuggestionItem>, Unit> {
    override fun invoke(articles: List<SuggestionItem>) {
        val mutableList = mutableListOf<SuggestionItem>(SuggestionItem.TrendingHeader)
        // The header stays at index 0 and the articles go after it, so an empty result still gives
        // a list of one element holding only the header.
        mutableList.addAll(1, articles)
        val resultWrapper = Resource.success<List<SuggestionItem>>(owner.contentResults, mutableList)
        // The resource is stored before the callback runs, so the callback sees the view model
        // already updated.
        owner.contentResults = resultWrapper
        callback(resultWrapper)
    }
}
