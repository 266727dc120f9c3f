package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * One region of the region filter: its name, how many publications it has, and the filter that
 * lists them.
 */
data class Region(val name: String, val count: Int, val filter: NewspaperFilter)
