package events

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/** Posted on the event bus when something is done with a collection; kind 0: it was chosen. */
class CollectionEvent(@JvmField val kind: Int, @JvmField val collection: Collection)
