package app.search3

import app.di2.AppContainer
import app.search.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import java.util.concurrent.Callable

/**
 * Reads the catalog's categories for the category cards (CardsFilterLambda), under the default
 * filter, as the hub's category list reads them; runs on the caller's thread.
 */
class CategoriesCallable : Callable<List<Category>> {
    override fun call(): List<Category> =
        AppContainer.instance.cacheManager.getCategories(NewspaperFilterFactory.createDefault(), false, false)
}
