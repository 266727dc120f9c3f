package com.evsanor.pressreader.android.publications.model

/**
 * The regions the region filter offers, under title (the chosen category's or the country's
 * name).
 */
data class RegionsInfo(val title: String, val regions: List<Region>)
