package articles

/** One tag of an article (a section it was filed under): the id the feed opens it by, its name and kind. */
class SectionData(
    @JvmField val id: String,
    @JvmField val name: String?,
    @JvmField val type: Int
)
