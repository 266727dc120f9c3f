package models

import feed.SectionModel

/**
 * A section header of the header kind: a large title with a description line and no see-all
 * label, shown by SubtitleSectionHeaderViewHolder (view type 24).
 */
class HeaderModel(@JvmField val title: String?, @JvmField val description: String?) : SectionModel(SectionType.HEADER) {

    override fun getType(): Int = 24
}
