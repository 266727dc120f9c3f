package feeditems

import feed.SectionModel
import java.util.Date

/**
 * The header of a section of one issue: its title and the date (hidden where the feed
 * shows one issue only); the date opens the section of that issue (sectionId names it).
 */
class DatedSectionModel(
    header: SectionType,
    @JvmField val title: String?,
    @JvmField val sectionId: String?,
    @JvmField val date: Date?,
    @JvmField val isDateHidden: Boolean
) : SectionModel(header)
