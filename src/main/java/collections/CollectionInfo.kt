package collections

/** A reader's bookmark collection as a home-feed section names it: its id and title. */
class CollectionInfo(val id: Long, val title: CharSequence?)
