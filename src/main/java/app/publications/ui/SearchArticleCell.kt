/*
 * Thumbnail cell for a book shown in search results. It takes open-book callbacks and the catalog
 * service from the adapter when it is built and hands them to the ThumbnailModel base through its
 * overrides. A tap opens the book details screen, passing the book's cid in a bundle. The base
 * receives an empty query.
 */
package app.publications.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import books.Book
import catalog.CatalogService
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter as BookCellsAdapter
import app.di2.AppContainer
import app.mylibrary.OpenBookHelper
import thumbnails.ThumbnailModel
import app.navigation.NavigationController.ActivityUtil
import io.reactivex.disposables.CompositeDisposable

class SearchArticleCell(
    adapter: BookCellsAdapter,
    private val publication: Book,
    disposables: CompositeDisposable,
    width: Int,
    height: Int
) : ThumbnailModel(publication, disposables, "", width, height) {

    /**
     * Both are copied once at construction, so later changes to the adapter's fields do not reach
     * existing cells.
     */
    private val callbacks = adapter.openBookHelper
    private val actions = adapter.catalogService

    override fun getActionsProvider(): CatalogService {
        return actions
    }

    override fun getCallbacks(): OpenBookHelper {
        return callbacks
    }

    override fun onCellClick(context: Context, view: View, hideRibbon: Boolean) {
        // Inside with, this is the new Bundle, so the details call receives the bundle holding the
        // book id.
        with(Bundle()) {
            putString("book_id", publication.cid)
            AppContainer.getInstance()
                .notificationsRepository
                .openBookDetails(ActivityUtil.getActivity(context), this)
        }
    }

}
