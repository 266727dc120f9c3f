/*
 * Wraps the store, and for the catalog source the catalog repository too, in plain holders. Each
 * factory asks its providers on every get() and builds a new holder, so two holders share a store
 * only when the store provider hands out the same one.
 */
package datasource

import dagger.internal.Factory
import em.CatalogRepository
import store.NewspaperStore
import javax.inject.Provider

/* The hub and browse component's data sources (app.di.AppComponentFactory): the app's store and catalog. */
class NewspaperDataSource(val store: NewspaperStore)

class IssueDataSource(val store: NewspaperStore)

class CatalogDataSource(val store: NewspaperStore, val catalog: CatalogRepository)

class NewspaperDataSourceFactory(private val store: Provider<NewspaperStore>) : Factory<NewspaperDataSource> {
    override fun get(): NewspaperDataSource = NewspaperDataSource(store.get())
}

class IssueDataSourceFactory(private val store: Provider<NewspaperStore>) : Factory<IssueDataSource> {
    override fun get(): IssueDataSource = IssueDataSource(store.get())
}

class CatalogDataSourceFactory(
    private val store: Provider<NewspaperStore>,
    private val catalog: Provider<CatalogRepository>
) : Factory<CatalogDataSource> {
    /**
     * The store provider is asked before the catalog provider.
     */
    override fun get(): CatalogDataSource = CatalogDataSource(store.get(), catalog.get())
}
