package viewmodel.items

import feed.SectionModel

/** A section header that can be the chosen one (the RSS header: no menu icon while selected). */
class SelectableHeaderItem(header: SectionModel.SectionType, val isSelected: Boolean) : SectionModel(header)
