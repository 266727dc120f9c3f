/*
 * A callback that, given a non-null logo URL, redraws the masthead in the text view with the
 * issue's title; a null URL is ignored.
 */
package app.catalog2

import android.widget.TextView
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class TitleUpdateHandler(
    private val catalogEntry: CatalogIssue,
    private val titleView: TextView
) : Function1<String?, Unit> {
    override fun invoke(logoUrl: String?) {
        if (logoUrl != null) {
            ArticleBinder.bindMasthead(titleView, catalogEntry.title, logoUrl)
        }
    }
}
