/*
 * Click listener with two uses chosen by _type. Code 0 opens My Library through a MainNavigation
 * owner. Any other code reports a search suggestion to a SearchSuggestionsAdapter's listener.
 */
package app.menu

import android.view.View
import app.publications.ui.SearchSuggestionsAdapter
import app.search.SuggestionItem
import com.evsanor.pressreader.android.core.RouterFragment

class TabSuggestionClickListener constructor(
    val _type:Int,
    val owner:Any?,
    val fragment:Any?
)
    :View.OnClickListener{
    override fun onClick(v: View?) {
        when(_type){
            0 -> {
                owner as MainNavigation
                fragment as RouterFragment?
                owner.navigation.openMyLibrary(fragment)
            }
            else -> {
                owner as SearchSuggestionsAdapter
                val item = fragment as SuggestionItem
                // The item must be a NamedItem for its name to be read, or the cast throws. The
                // flag is true only for a HistoryItem. With a null listener, nothing happens.
                owner.listener?.onSuggestionSelected(
                    (item as SuggestionItem.NamedItem).name,
                    item is SuggestionItem.HistoryItem
                )
            }
        }
    }
}
