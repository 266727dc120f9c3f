package app.hotspot.presenter

import app.hotspot.contract.HotspotPresenter
import app.mirovik.MirovikController
import readingstats.ReadingSessionInfo
import readingstats.ReadingSnapshot

/**
 * Counts the reading done through a hotspot: while the hotspot controller reports an active
 * hotspot, each reported stretch of reading adds its time, and the cards read to the end, to that
 * hotspot's totals. Reading outside a hotspot is not counted.
 */
class HotspotPresenterImpl(private val hotspotController: MirovikController) : HotspotPresenter {

    /** One hotspot's totals. */
    class Usage {
        var readingTimeMs: Long = 0
            internal set
        var articlesRead: Int = 0
            internal set
    }

    private val usage = HashMap<String, Usage>()

    @Synchronized
    override fun onArticlesRead(session: ReadingSessionInfo, snapshot: ReadingSnapshot, readingTimeMs: Long) {
        val hotspot = hotspotController.lastStatus
        val id = hotspot.id
        if (!hotspot.isActive || id.isNullOrEmpty() || readingTimeMs <= 0) {
            return
        }
        val totals = usage.getOrPut(id) { Usage() }
        totals.readingTimeMs += readingTimeMs
        totals.articlesRead += snapshot.entries.count { it.completed }
    }

    /** The totals of the hotspot, or null when nothing was read there. */
    @Synchronized
    fun usageOf(hotspotId: String): Usage? = usage[hotspotId]
}
