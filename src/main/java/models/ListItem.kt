package models

/** A row of the onboarding lists (browse.BrowseItem: a header or a publication). */
@Suppress("unused")
typealias ListItem<T> = browse.BrowseItem
