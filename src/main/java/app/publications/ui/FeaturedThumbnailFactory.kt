/*
 * Builds thumbnail cards and views for featured publications by specializing ActionDialog. Each
 * catalog issue becomes a FeaturedThumbnailItem, sized from the stored measurements and carrying
 * the query and date setting. Each view the base class creates then has its control panel shown or
 * hidden according to a boolean resource.
 */
package app.publications.ui

import android.graphics.Point
import android.view.ViewGroup
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import app.mylibrary.OpenBookHelper
import app.thumbnails.FeaturedThumbnailItem as NewspaperThumbnailModel
import app.downloadprompt.ItemActionBase as ThumbnailModel
import io.reactivex.disposables.CompositeDisposable

class FeaturedThumbnailFactory(
    query: String,
    measurements: Point,
    showDate: Boolean,
    disposables: CompositeDisposable,
    filter: NewspaperFilter.Mode,
    openBookHelper: OpenBookHelper,
    placeholderDrawableId: Int
) :
    ActionDialog(query, measurements, showDate, disposables, filter, openBookHelper, placeholderDrawableId) {

    override fun createCard(newspaper: CatalogIssue): ThumbnailModel {
        // x becomes the card width and y its height, so a Point(300, 400) yields a 300-by-400
        // card; the last argument is always false.
        val md = measurements
        return NewspaperThumbnailModel(
            newspaper,
            disposables,
            query,
            md.x,
            md.y,
            showDate,
            false
        )
    }

    override fun createView(container: ViewGroup): ThumbnailView {
        // The base creates the view first; only the control panel visibility is adjusted here, and
        // resource values can differ by device configuration.
        val view = super.createView(container)
        val showControlPanel = view.resources.getBoolean(R.bool.publications_featured_cell_show_control_panel)
        view.setShowControlPanel(showControlPanel)
        return view
    }
}
