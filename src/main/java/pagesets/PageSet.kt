package pagesets

import com.evsanor.pressreader.android.core.Service

/** A set of pages the user keeps (id on the server), of the service it belongs to, with the collections it is in. */
class PageSet(
    @JvmField val id: String,
    @JvmField val service: Service?,
    @JvmField val collections: List<UserCollection>?
)
