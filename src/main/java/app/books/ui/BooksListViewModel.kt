package app.books.ui

import androidx.lifecycle.MutableLiveData
import app.books.model.BookAggregates
import books.BookItem
import catalog.filter.CoBrandingState
import app.cobranding.usecases.GetCoBrandingUseCases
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
     * Aggregates may be null.
     */
    data class BooksListItemsWithAggregates(val list: List<BookItem>, val aggregates: BookAggregates?)

    val coBrandingLiveData = MutableLiveData<Any>()
    val headerLiveData = MutableLiveData<CoBrandingState>()

    override fun getUiState(): MutableLiveData<Any> = coBrandingLiveData
    override fun getCoBrandingState(): MutableLiveData<CoBrandingState> = headerLiveData


    /**
     * Only error resources are posted here, and only when the category load fails.
     */
    val booksLiveData: MutableLiveData<Resource.Error<BookItem>> = MutableLiveData()
    val categoriesLiveData: MutableLiveData<Resource<BooksListItemsWithAggregates>> = MutableLiveData()
    val moreBooksLiveData: MutableLiveData<BookItem> = MutableLiveData()

    val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    init {
        // Loading is posted before any request starts, so observers see it until the combined
        // result arrives.
        categoriesLiveData.setValue(Resource.Loading())
        /*
            Featured
       */

        val newsFilterOptions = NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.FEATURED)
        val newsFilter = NewspaperFilterFactory.create(newsFilterOptions, 1)

        // Each search asks for at most 20 publications. Its error handler turns a failure into a
        // value, so one failing section does not fail the whole combine.
        val featuredSinge = booksRepository.searchPublications(null, 20, newsFilter).onTerminateDetach()
                .map(BooksListResultMapper(newsFilter))
                                     .onErrorResumeNext(FeaturedErrorHandler(this))

        /*
              News Releases
         */

        val filter = NewspaperFilterFactory.create(NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.NEWS_RELEASES), 1)

        val newReleasesSingle = booksRepository.searchPublications(null, 20, filter).onTerminateDetach()
                                       .map(NewsReleaseFilterMapper(filter))
                                       .onErrorResumeNext(NewReleasesErrorHandler(this))

        /*
              Just Added
         */

        val justAddedFilterOptions = NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.JUST_ADDED)
        val justAddedFilter = NewspaperFilterFactory.create(justAddedFilterOptions, 1)


        // Just Added is mapped with CategoryListMapper, unlike the other two searches.
        val justAddedSingle =
            booksRepository.searchPublications(null, 20, justAddedFilter).onTerminateDetach()
                                        .map(CategoryListMapper(justAddedFilter))
                                        .onErrorResumeNext(JustAddedErrorHandler(this))

        /*
             Category List
         */


        val fetchCatalog = booksRepository.fetchCatalog().onTerminateDetach()
                                     .map(BooksByCategoryMapper)
                                     .onErrorResumeNext(CategoryLoadErrorHandler(this))

        // Combine all four sections, load them in the background and deliver the result on the main thread
        disposables.add(io.reactivex.Single.zip(featuredSinge, newReleasesSingle, justAddedSingle, fetchCatalog, CatalogResultCombiner).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(BookDetailsStateHandler(this), BooksListErrorHandler(this)))

    }

    /**
     * Disposing stops pending requests and result delivery once the view model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

}
