/*
 * Loads the books browse screen. On creation it starts four catalog requests (featured, new
 * releases, just added, books by category), each mapped and given its own error fallback, and zips
 * them into one result delivered on the main thread. loadFilter separately loads one filter into
 * listLiveData, and all subscriptions are cleared together in onCleared.
 */
package app.books.ui

import androidx.lifecycle.MutableLiveData
import app.books.model.BookAggregates
import books.BookItem
import catalog.filter.CoBrandingState
import cobranding.GetCoBrandingUseCases
import app.dialogs.Resource
import app.publications.BrowseViewModelContract
import catalog.CatalogService
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory

class BooksListViewModel(
        val booksRepository: CatalogService,
        val getCoBrandingUseCases: GetCoBrandingUseCases
) : androidx.lifecycle.ViewModel(), BrowseViewModelContract {

    /**
     * The category rows plus the catalog's aggregates, which may be null.
     */
    data class BooksListItemsWithAggregates(val list: List<BookItem>, val aggregates: BookAggregates?)

    val coBrandingLiveData = MutableLiveData<Any>()
    val headerLiveData = MutableLiveData<Resource<BookItem>>()

    override val uiState = MutableLiveData<BrowseViewModelContract.FilterData>()
    /**
     * Returns a new, empty LiveData on every call.
     */
    override fun createLiveData() = MutableLiveData<CoBrandingState>()


    /**
     * CategoryLoadErrorHandler posts its category error message here.
     */
    val booksLiveData: MutableLiveData<Resource.Error<BookItem>> = MutableLiveData()
    /**
     * Set to Loading in init before any request starts.
     */
    val categoriesLiveData: MutableLiveData<Resource<BooksListItemsWithAggregates>> = MutableLiveData()
    val moreBooksLiveData: MutableLiveData<BookItem> = MutableLiveData()

    /**
     * Holds the init load and every loadFilter subscription so onCleared can dispose them
     * together.
     */
    val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * The zip emits once all four sections have emitted; CatalogResultCombiner combines them for
     * BookDetailsStateHandler, and any error that still escapes goes to BooksListErrorHandler.
     */
    init {
        /**
         * setValue must run on the main thread, so the ViewModel has to be built there.
         */
        categoriesLiveData.setValue(Resource.Loading())
        /*
            Featured
       */

        val newsFilterOptions = NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.FEATURED)
        val newsFilter = NewspaperFilterFactory.create(newsFilterOptions, 1)

        /**
         * onTerminateDetach drops the links between chain and subscriber once it ends;
         * onErrorResumeNext replaces a failure with the handler's Single, so one failing section
         * need not fail the zip below.
         */
        val featuredSinge = booksRepository.searchPublications(null, 20, newsFilter).onTerminateDetach()
                .map(BooksListResultMapper(newsFilter))
                                     .onErrorResumeNext(FeaturedErrorHandler(this))

        /*
              News Releases
         */

        val filter = NewspaperFilterFactory.create(NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.NEWS_RELEASES), 1)

        /**
         * Each section maps its result with a mapper built from the same filter it searched with.
         */
        val newReleasesSingle = booksRepository.searchPublications(null, 20, filter).onTerminateDetach()
                                       .map(NewsReleaseFilterMapper(filter))
                                       .onErrorResumeNext(NewReleasesErrorHandler(this))

        /*
              Just Added
         */

        val justAddedFilterOptions = NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.JUST_ADDED)
        val justAddedFilter = NewspaperFilterFactory.create(justAddedFilterOptions, 1)


        val justAddedSingle =
            booksRepository.searchPublications(null, 20, justAddedFilter).onTerminateDetach()
                                        .map(CategoryListMapper(justAddedFilter))
                                        .onErrorResumeNext(JustAddedErrorHandler(this))

        /*
             Category List
         */


        val fetchCatalog = booksRepository.fetchBooksByCategory().onTerminateDetach()
                                     .map(BooksByCategoryMapper)
                                     .onErrorResumeNext(CategoryLoadErrorHandler(this))

        // Combine all four sections, load them in the background and deliver the result on the main thread
        disposables.add(io.reactivex.Single.zip(featuredSinge, newReleasesSingle, justAddedSingle, fetchCatalog, CatalogResultCombiner).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(BookDetailsStateHandler(this), BooksListErrorHandler(this)))

    }

    /** The rows a books list shows and what they can be narrowed by (null: not given). */
    data class BooksListState(val items: List<BookItem>, val aggregates: BookAggregates?)

    /** The books of a narrowed filter (a category, author or series link), loaded by loadFilter. */
    val listLiveData: MutableLiveData<Resource<BooksListState>> = MutableLiveData()

    /** Loads the first page of the filter's books as one row. */
    fun loadFilter(filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter) {
        listLiveData.value = Resource.Loading()
        /**
         * The mapped data becomes a one-row BooksListState with null aggregates, and null data
         * stays null; a failure becomes an Error with its message, or an empty string when there
         * is none.
         */
        disposables.add(booksRepository.searchPublications(null, 20, filter).map(FilterResultMapper(filter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ result -> listLiveData.value = result.withData(result.getData()?.let { BooksListState(listOf(it), null) }) },
                        { error -> listLiveData.value = Resource.Error(error.message.orEmpty(), false) }))
    }

    override fun onCleared() {
        // Disposes every pending load, so no result is written to LiveData after the ViewModel is
        // gone.
        disposables.clear()
    }

}
