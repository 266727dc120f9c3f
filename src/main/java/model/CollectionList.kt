package model

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray

/**
 * The collections of a section or of a reader's profile, in the order the server lists them,
 * with the name of the section they were loaded for and a title. Passed to the collections
 * picker as a Parcelable list.
 */
class CollectionList() : ArrayList<Collection>() {
    var title: String? = null
    var sectionName: String? = null

    /**
     * The profile the list was loaded for: the loader of a profile's collections stores the
     * profile id as the list's title.
     */
    val profileId: String?
        get() = title

    /** A null list gives an empty one. */
    constructor(collections: List<Collection>?) : this() {
        if (collections != null) addAll(collections)
    }

    companion object {
        /** One collection per object of the array (the server's list of collections). */
        @JvmStatic
        fun fromJson(array: JsonArray): CollectionList {
            val list = CollectionList()
            for (element in array) {
                list.add(Collection(element.asJsonObject))
            }
            return list
        }
    }
}
