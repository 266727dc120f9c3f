/*
 * Two plain holders group what the issue and catalog loads need, and a Factory for each builds its
 * holder from providers. Every get() reads each provider once and makes a new holder, so whether
 * parts are shared depends only on the providers passed in.
 */
package interactors

import app.provider.AppConfiguration
import converters.CategoryConverter
import converters.IssueConverter
import converters.SectionConverter
import converters.TitleConverter
import dagger.internal.Factory
import datasource.CatalogDataSource
import datasource.IssueDataSource
import io.reactivex.Scheduler
import mapping.CatalogMapper
import mapping.IssueMapper
import javax.inject.Provider

/* The hub's loads (app.di.AppComponentFactory): the issues and the catalog with their mappers and converters. */
class IssuesInteractor(
    val dataSource: IssueDataSource,
    val mapper: IssueMapper,
    val scheduler: Scheduler,
    val converter: IssueConverter,
    val appConfiguration: AppConfiguration
)

/**
 * Takes no scheduler or configuration, unlike IssuesInteractor; it carries three converters, for
 * titles, sections and categories.
 */
class CatalogInteractor(
    val dataSource: CatalogDataSource,
    val mapper: CatalogMapper,
    val titleConverter: TitleConverter,
    val sectionConverter: SectionConverter,
    val categoryConverter: CategoryConverter
)

/**
 * Keeps providers rather than values, so nothing is built until get() is called.
 */
class IssuesInteractorFactory(
    private val dataSource: Provider<IssueDataSource>,
    private val mapper: Provider<IssueMapper>,
    private val scheduler: Provider<Scheduler>,
    private val converter: Provider<IssueConverter>,
    private val appConfiguration: Provider<AppConfiguration>
) : Factory<IssuesInteractor> {
    /**
     * Providers are read in constructor order, and each call returns a new IssuesInteractor.
     */
    override fun get(): IssuesInteractor =
        IssuesInteractor(dataSource.get(), mapper.get(), scheduler.get(), converter.get(), appConfiguration.get())
}

class CatalogInteractorFactory(
    private val dataSource: Provider<CatalogDataSource>,
    private val mapper: Provider<CatalogMapper>,
    private val titleConverter: Provider<TitleConverter>,
    private val sectionConverter: Provider<SectionConverter>,
    private val categoryConverter: Provider<CategoryConverter>
) : Factory<CatalogInteractor> {
    /**
     * Each call returns a new CatalogInteractor from the current provider values.
     */
    override fun get(): CatalogInteractor =
        CatalogInteractor(dataSource.get(), mapper.get(), titleConverter.get(), sectionConverter.get(), categoryConverter.get())
}
