package events

/** Posted on the bus when a service's catalog was loaded again. */
class CatalogUpdatedEvent(@JvmField val service: com.evsanor.pressreader.android.core.Service?)
