package reader

import analytics.ReadingMap
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import readingstats.ArticleFlowData

/**
 * Told by the render view which parts of which pages are on screen (its ReadingMap.PageData
 * entries): they go into the reading statistics of what the reader shows.
 */
class ReadingMapListener(private val view: NewspaperView) : BaseRenderView.OnReadingMapListener {
    override fun onReadingMapChanged(entries: Array<Any?>) {
        val flowData = view.readingStats?.data as? ArticleFlowData ?: return
        flowData.readingMap.addAll(entries.filterIsInstance<ReadingMap.PageData>())
    }
}
