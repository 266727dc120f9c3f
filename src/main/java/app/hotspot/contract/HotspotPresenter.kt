package app.hotspot.contract

import readingstats.ReadingSessionInfo
import readingstats.ReadingSnapshot

/**
 * The app's hotspot presenter as the reading screens see it: reading done while the reader's
 * access comes from a hotspot is reported to it, so it can count it.
 */
interface HotspotPresenter {
    /** The reader spent readingTimeMs on the cards of the snapshot, in the named session. */
    fun onArticlesRead(session: ReadingSessionInfo, snapshot: ReadingSnapshot, readingTimeMs: Long)
}
