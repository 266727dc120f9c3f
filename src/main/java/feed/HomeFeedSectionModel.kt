package feed

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

/** The heading row of a home-feed section: its title, with the section for subtitle and icon. */
class HomeFeedSectionModel(@JvmField val section: HomeFeedSection, viewType: Int) : TitledModel(section.title, viewType) {

    override fun getKey(): String? = section.id
}
