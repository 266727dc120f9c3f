package functions

import app.library.MyLibraryItem

/**
 * The reader tracker's event sink: an issue event (kind "download", "read") of a library item with
 * its parameters; sent events stay in memory.
 */
class AnalyticsService {

    class Event(val cid: String?, val issueDate: java.util.Date?, val kind: String) {
        val parameters = mutableListOf<String>()

        fun addParameter(value: String) {
            parameters.add(value)
        }
    }

    val sent = mutableListOf<Event>()

    fun createEvent(item: MyLibraryItem, kind: String): Event = Event(item.getCid(), item.getIssueDate(), kind)

    fun send(event: Event) {
        synchronized(sent) { sent.add(event) }
    }
}
