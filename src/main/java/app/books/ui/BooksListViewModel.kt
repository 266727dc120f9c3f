package app.books.ui

import androidx.lifecycle.z_2
import app.books.model.BookAggregates
import app.books.model.BookItem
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

    val coBrandingLiveData = z_2<Any>()
    val headerLiveData = z_2<CoBrandingState>()

    override fun getUiState(): z_2<Any> = coBrandingLiveData
    override fun getCoBrandingState(): z_2<CoBrandingState> = headerLiveData


    /**
     * Only error resources are posted here, and only when the category load fails.
     */
    val booksLiveData: z_2<Resource.Error<BookItem>> = z_2()
    val categoriesLiveData: z_2<Resource<BooksListItemsWithAggregates>> = z_2()
    val moreBooksLiveData: z_2<BookItem> = z_2()

    val disposables: dv.a_2 = dv.a_2()

    init {
        // Loading is posted before any request starts, so observers see it until the combined
        // result arrives.
        categoriesLiveData.k(Resource.Loading())
        /*
            Featured
       */

        val newsFilterOptions = NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.FEATURED)
        val newsFilter = NewspaperFilterFactory.create(newsFilterOptions, 1)

        // Each search asks for at most 20 publications. Its error handler turns a failure into a
        // value, so one failing section does not fail the whole combine.
        val featuredSinge = booksRepository.searchPublications(null, 20, newsFilter).m()
                .map(BooksListResultMapper(newsFilter))
                                     .onErrorResumeNext(FeaturedErrorHandler(this))

        /*
              News Releases
         */

        val filter = NewspaperFilterFactory.create(NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.NEWS_RELEASES), 1)

        val newReleasesSingle = booksRepository.searchPublications(null, 20, filter).m()
                                       .map(NewsReleaseFilterMapper(filter))
                                       .onErrorResumeNext(NewReleasesErrorHandler(this))

        /*
              Just Added
         */

        val justAddedFilterOptions = NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.JUST_ADDED)
        val justAddedFilter = NewspaperFilterFactory.create(justAddedFilterOptions, 1)


        // Just Added is mapped with CategoryListMapper, unlike the other two searches.
        val justAddedSingle =
            booksRepository.searchPublications(null, 20, justAddedFilter).m()
                                        .map(CategoryListMapper(justAddedFilter))
                                        .onErrorResumeNext(JustAddedErrorHandler(this))

        /*
             Category List
         */


        val fetchCatalog = booksRepository.fetchCatalog().m()
                                     .map(BooksByCategoryMapper)
                                     .onErrorResumeNext(CategoryLoadErrorHandler(this))

        // Combine all four sections, load them in the background and deliver the result on the main thread
        disposables.b(bv.s_2.t(featuredSinge, newReleasesSingle, justAddedSingle, fetchCatalog, CatalogResultCombiner).r(xv.a_2.c)
                .k(cv.a_2.a()).subscribe(BookDetailsStateHandler(this), BooksListErrorHandler(this)))

    }

    /**
     * Disposing stops pending requests and result delivery once the view model is cleared.
     */
    override fun onCleared() {
        disposables.d()
    }

}
