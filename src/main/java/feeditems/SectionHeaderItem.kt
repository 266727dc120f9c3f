package feeditems

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import feed.TitledModel

/**
 * The heading row the home feed puts where a section of the kinds that close with one (types 7, 6,
 * 4 and 0) ends, naming the section (view type 12, a section heading).
 */
class SectionHeaderItem(@JvmField val section: HomeFeedSection?) : TitledModel(section?.title, 12) {
    override fun getKey(): String? = section?.id?.let { "section_end_$it" }
}
