package app.db

import dagger.internal.Factory

/**
 * Makes the holder of the newspaper-to-country indexes for the app graph; a new one on each call
 * (the graph keeps one). NewspapersToCountriesIndexesProvider is the same binding in raw form.
 */
class NewspaperIndexesFactory : Factory<NewspapersToCountriesIndexes> {
    override fun get(): NewspapersToCountriesIndexes = NewspapersToCountriesIndexes()

    object InstanceHolder {
        @JvmField
        val INSTANCE = NewspaperIndexesFactory()
    }
}
