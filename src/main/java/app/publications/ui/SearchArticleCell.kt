package app.publications.ui

import android.content.Context
import android.view.View
import books.Book
import catalog.CatalogService
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter as BookCellsAdapter
import app.mylibrary.OpenBookHelper
import thumbnails.ThumbnailModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Book thumbnail for search results, built with an empty query. Its helpers come from the adapter.
 */
class SearchArticleCell(
    adapter: BookCellsAdapter,
    private val publication: Book,
    disposables: CompositeDisposable,
    width: Int,
    height: Int
) : ThumbnailModel(publication, disposables, "", width, height) {

    private val callbacks = adapter.openBookHelper
    private val actions = adapter.catalogService
    private val listener = adapter.listener

    override fun getActionsProvider(): CatalogService {
        return actions
    }

    override fun getCallbacks(): OpenBookHelper {
        return callbacks
    }

    /**
     * Tells the row's listener the book was tapped (it tracks it and opens the book's details).
     * The view and hideRibbon are not used.
     */
    override fun onCellClick(context: Context, view: View, hideRibbon: Boolean) {
        listener.openBook(publication)
    }

}
