package clicks

import android.view.View
import app.catalog2.InterestsCarouselViewHolder
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import interests.InterestInfo

/**
 * A tap on an interest cell of the home feed's interests carousel: the feed opens the interest as
 * a section (kind 1, the only one the carousel makes). Nothing happens once the carousel was
 * recycled (its listener is gone).
 */
class InterestClickListener(
    private val kind: Int,
    private val owner: InterestsCarouselViewHolder,
    private val interest: InterestInfo
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val listener = owner.listener ?: return
        if (kind == 1) {
            val section = HomeFeedSection(interest.id)
            section.title = interest.name
            listener.onSectionSelected(section)
        }
    }
}
