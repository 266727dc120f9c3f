/*
 * Extracts a newspaper's cid so cids can be joined into one request key.
 */
package app.hub.feed

import com.evsanor.pressreader.android.publications.model.HubItem

object NewspaperCidMapper : (HubItem.Newspaper) -> String {

    override fun invoke(p1: HubItem.Newspaper): String = p1.newspaper.cid

}
