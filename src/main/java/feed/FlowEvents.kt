package feed

import bus.EventBus

/** Events of the article flow, posted on the app's event bus. */
object FlowEvents {
    /** The flow's search query changed; the shown feeds redraw their rows for it. */
    class SearchEvent(val query: String?)

    @JvmStatic
    fun postSearch(query: String?) = EventBus.instance.post(SearchEvent(query))
}
