package app.publications.ui

import android.graphics.Point
import android.view.ViewGroup
import app.downloadprompt.ItemActionBase
import app.mylibrary.OpenBookHelper
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

/**
 * A row's thumbnail cells whose card (createCard) and cell view (createView) a subclass may
 * decorate: covers from the base address query, cells of measurements (px), taps open when showDate.
 */
open class ActionDialog(
    val query: String,
    val measurements: Point,
    val showDate: Boolean,
    val disposables: CompositeDisposable,
    filter: NewspaperFilter.Mode,
    val openBookHelper: OpenBookHelper,
    val placeholderDrawableId: Int
) : ThumbnailAdapter(query, measurements, showDate, disposables, filter) {

    /** With the graph's book opener and no placeholder (the payment options' rows). */
    constructor(query: String, measurements: Point, showDate: Boolean, disposables: CompositeDisposable, filter: NewspaperFilter.Mode) :
        this(query, measurements, showDate, disposables, filter,
            (app.di2.ComponentHolder2.component as app.di2.AppComponentFactory.AppComponent).openBookHelper(), 0)

    open fun createCard(newspaper: CatalogIssue): ItemActionBase = super.createItem(newspaper)

    open fun createView(container: ViewGroup): ThumbnailView = super.createThumbnailView(container)

    override fun createItem(newspaper: CatalogIssue): ItemActionBase = createCard(newspaper)

    /** The cell view of a row (createView's unless a row decorates it). */
    open fun createViewHolder(parent: ViewGroup): ThumbnailView = createView(parent)

    override fun createThumbnailView(parent: ViewGroup): ThumbnailView = createViewHolder(parent)
}
