package blocks

/** The text feed's section header block (view type 1): the page the section starts on (1-based). */
open class SectionView(@JvmField val title: String?, @JvmField val pageNumber: Int)
