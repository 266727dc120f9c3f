package com.evsanor.pressreader.android.ui

import app.thumbnails.ThumbnailItem
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable
import model.NewspaperItem

/**
 * A supplement's or edition's cell in the order screen's grid: a catalog thumbnail (a tap opens or
 * orders that issue) that keeps the grid's list mode and whether the grid shows dates.
 */
class OrderIssueThumbnail(
    baseUrl: String,
    mode: NewspaperFilter.Mode,
    val fragment: NewOrderFragment,
    newspaper: CatalogIssue,
    val item: NewspaperItem,
    subscription: CompositeDisposable,
    width: Int,
    height: Int,
    val haveIssues: Boolean,
    val showDates: Boolean
) : ThumbnailItem(newspaper, subscription, baseUrl, width, height, fragment.isAdded)
