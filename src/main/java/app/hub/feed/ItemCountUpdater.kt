/*
 * On a successful resource, publishes the size of its data, cast to an item list, into
 * selectedIndexLiveData; null data publishes null and other states are ignored.
 */
package app.hub.feed

import app.dialogs.data
import app.dialogs.Resource
import app.dialogs.isSuccess
import model.CollectionList as ItemList

class ItemCountUpdater(private val owner: PublicationsHubViewModel) : (Resource<*>) -> Unit {

    override fun invoke(p1: Resource<*>) {
        if (p1.isSuccess()) owner.selectedIndexLiveData.value = (p1.data as ItemList?)?.size
        }
}
