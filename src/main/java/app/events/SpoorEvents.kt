package app.events

import app.newspaper.listeners.PopupMode

/*
 * The events ReaderEventTracker sends, by the names it gives their fields; each is the event
 * class's own work, handed to Tracker.send as an action.
 */

/** A page view of [page] (the view type); [pageName] is the page it leads to, none when null. */
fun SpoorPageView(page: String, pageName: String?): () -> Unit {
    val event = SpoorPageView(screen = page, linkId = pageName.orEmpty())
    return { event() }
}

/** A view of the payment barrier or pop-up ([type]) shown for the edition [editionName]. */
fun SpoorViewEvent(type: PopupMode, editionName: CharSequence): () -> Unit {
    val event = SpoorViewEvent(viewType = type, edition = editionName.toString())
    return { event() }
}

/** A call-to-action click; a missing page name or section is sent as an empty text. */
fun SpoorCtaClick(path: String, pageName: String?, section: String?, screen: String): () -> Unit {
    val event = SpoorCtaClick(path = path, pageName = pageName.orEmpty(), section = section.orEmpty(), screen = screen)
    return { event() }
}
