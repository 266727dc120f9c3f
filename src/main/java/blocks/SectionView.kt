package blocks

/** The text feed's section header row: its model holds the page the section starts on. */
typealias SectionView = feed.PageHeader
