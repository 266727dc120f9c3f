/*
 * Wraps a LiveDataListSetter as an RxJava Consumer, so emitted search-term lists reach the view
 * model's suggestions.
 */
package app.search3

import app.api.SearchRequests as SearchSuggestions
import io.reactivex.functions.Consumer

class FunctionConsumer(setter: LiveDataListSetter) : Consumer<List<SearchSuggestions.SearchTerm>> {
    private val f: (List<SearchSuggestions.SearchTerm>) -> Unit = setter

    override fun accept(t: List<SearchSuggestions.SearchTerm>) = f.invoke(t)
}
