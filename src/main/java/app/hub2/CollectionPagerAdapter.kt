package app.hub2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * The RSS tabs home's pages: a collection screen per collection (its articles, and the section's
 * collections in its menu), titled by the collection. The Feeds tab and the one page of a synchronized-only app (null) show the default
 * collection's screen.
 */
@Suppress("DEPRECATION")
class CollectionPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** The tabs shown; null before the first list. */
    var collections: ArrayList<Collection?>? = null
        private set

    fun resetCollections(list: ArrayList<Collection?>) {
        collections = list
    }

    override fun getCount(): Int = collections?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val collection = collections?.getOrNull(position)
        return OemCollectionFragment().apply {
            arguments = Bundle().apply {
                if (collection != null && collection.kind != Collection.Type.FEEDS) {
                    putParcelable("COLLECTION", collection)
                }
                // the section's collections (no cid): the screen loads them (the default one for Feeds), its menu picks among them
                putString("CID", "")
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val collection = collections?.getOrNull(position) ?: return null
        return collection.title ?: collection.name
    }

    /** Pages are made anew when the list changes (notifyDataSetChanged). */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
