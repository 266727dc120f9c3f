/*
 * Passes each non-null resource to the fragment to update collection menu visibility. The cast is
 * unchecked, so a wrong payload type fails only when the data is read.
 */
package collection

import app.dialogs.Resource
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment

class CollectionResultHandler(
    val fragment: OemCollectionFragment
) : (Resource<*>?) -> Unit {

    override fun invoke(resource: Resource<*>?) {
        if (resource != null) {
            @Suppress("UNCHECKED_CAST")
            fragment.updateCollectionMenuVisibility(resource as Resource<model.CollectionList>)
        }
    }

}
