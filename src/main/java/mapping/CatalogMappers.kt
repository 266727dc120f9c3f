/*
 * Two empty mapper classes with their Dagger factories: each factory's get() returns a new mapper,
 * and each factory keeps one shared instance in its InstanceHolder.
 */
package mapping

import dagger.internal.Factory

/* The mappers of the hub and browse component's interactors (app.di.AppComponentFactory). */
class IssueMapper

class CatalogMapper

class IssueMapperFactory : Factory<IssueMapper> {
    override fun get(): IssueMapper = IssueMapper()

    object InstanceHolder {
        @JvmField val INSTANCE = IssueMapperFactory()
    }
}

class CatalogMapperFactory : Factory<CatalogMapper> {
    override fun get(): CatalogMapper = CatalogMapper()

    object InstanceHolder {
        @JvmField val INSTANCE = CatalogMapperFactory()
    }
}
