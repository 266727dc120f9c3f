package states

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * A step of the bookmarks' collections dialog: 0 done with the collection, 1 a new collection's
 * form, 3 the form of the collection to edit, 5 the collections to load again.
 */
class CollectionStateEvent(@JvmField val state: Int, @JvmField val collection: Collection)
