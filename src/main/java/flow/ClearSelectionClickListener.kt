/*
 * On click, hides the translation disclaimer and empties the feed's loaded data and articles. It
 * then clears the feed's translation language, resets the feed and refreshes the fragment with no
 * translation.
 */
package flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment

class ClearSelectionClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            translationDisclaimer.visibility = View.GONE
            with(adapter.feed) {
                loadedData.clear()
                loadedArticles.clear()
                translationLanguage = null
                reset()
            }
            refreshWithTranslation(null)
        }
    }
}
