package com.evsanor.pressreader.android.publications.adapter

import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.mylibrary.OpenBookHelper
import app.navigation.NavigationHost
import app.publications.ui3.InterestsAttachAction
import app.newspaper.listeners.HostActivity
import app.publications.SearchViewModel
import catalog.CatalogService
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

/**
 * The search screen's result pages (the pager's adapter): one page a kind of result the app
 * offers, in the order of kinds; the tabs are named after them.
 */
class ResultFilter(
    private val activity: HostActivity,
    private val routerFragment: RouterFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SearchViewModel,
    private val selectListener: ArticleSelectListener,
    publicationsEnabled: Boolean,
    articlesEnabled: Boolean,
    booksEnabled: Boolean,
    private val magnifyResults: Boolean,
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: CatalogService
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The result pages: all results, publications, articles, interests, books. */
    enum class Kind {
        All,
        Publications,
        Articles,
        Interests,
        Books
    }

    /** The pages shown, in their order. */
    val kinds: List<Kind> = listOfNotNull(
        Kind.Publications.takeIf { publicationsEnabled },
        Kind.Articles.takeIf { articlesEnabled },
        // the interests are searched where the app offers books (SearchViewModel.searchNewspapers)
        Kind.Interests.takeIf { booksEnabled },
        Kind.Books.takeIf { booksEnabled }
    )

    val tabs: List<Kind>
        get() = kinds

    init {
        // a book chosen on a page opens its details over the search (once: the choice is then taken)
        viewModel.selectedBookLiveData.observe(lifecycleOwner) { book: books.Book? ->
            if (book != null) {
                viewModel.selectedBookLiveData.value = null
                app.di2.AppContainer.getInstance().navigationController.openBookDetails(routerFragment, androidx.core.os.bundleOf("book_id" to book.cid))
            }
        }
    }

    override fun getItemCount(): Int = kinds.size

    override fun getItemViewType(position: Int): Int = kinds[position].ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = when (Kind.values()[viewType]) {
            Kind.Articles -> SearchResultsArticlesView(activity as NavigationHost).apply {
                currentRouterFragment = routerFragment
                bind(lifecycleOwner, this@ResultFilter.viewModel, selectListener, false)
            }
            Kind.Books -> SearchResultsBooksView(parent.context, openBookHelper, booksRepository).apply { bind(lifecycleOwner, viewModel) }
            Kind.Interests -> SearchResultsInterestsView(activity as NavigationHost).apply {
                doOnLayout(InterestsAttachAction(this, lifecycleOwner, viewModel))
            }
            else -> SearchResultsPublicationsView(parent.context).apply { bind(lifecycleOwner, viewModel) }
        }
        // the pager's pages fill it
        page.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
