package feeditems

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import feed.TitledModel

/** The title row where a home-feed section with a title begins (a section heading, view type 10). */
class SectionTitleItem(@JvmField val section: HomeFeedSection) : TitledModel(section.title, 10) {
    override fun getKey(): String? = section.id
}
