package app.publications.ui2

import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.PublicationsListView

/** A title tapped in the list opens its issues (the order screen), as a cover of the hub does. */
class PublicationsListListener(private val fragment: PublicationsListFragment) : PublicationsListView.Listener {
    override fun onPublicationClick(item: HubItem.Newspaper) {
        val issue = item.item
        fragment.navController.showOrder(fragment.dialogRouter, issue.cid, issue.serviceId.takeIf { it > 0 }, null, -1)
    }
}
