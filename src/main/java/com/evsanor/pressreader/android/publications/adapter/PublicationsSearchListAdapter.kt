package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import app.publications.ui.PublicationsSearchAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable

/** The all-results list's publications row: the thumbnails of the catalog's mode, their images from baseUrl. */
class PublicationsSearchListAdapter(
    pageSize: Point,
    val mode: NewspaperFilter.Mode,
    subscription: CompositeDisposable,
    val baseUrl: String
) : PublicationsSearchAdapter(pageSize, subscription)
