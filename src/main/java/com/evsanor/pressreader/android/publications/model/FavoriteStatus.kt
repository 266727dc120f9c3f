package com.evsanor.pressreader.android.publications.model

/**
 * Whether the publication with this title is among the user's favorites; changed is true when
 * the status comes from the user's add or remove rather than from loading the publication.
 */
data class FavoriteStatus(val isFavorite: Boolean, val title: String, val changed: Boolean)
