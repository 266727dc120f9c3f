/*
 * Produces a Single that pairs a category list with a string. When skip is true it wraps the given
 * cards with an empty string. Otherwise it zips a fresh category load with the current service's
 * image URLs on the IO scheduler.
 */
package app.search3

import app.adapters.BiFunctionAdapter
import app.api.ServiceImageRepository
import app.di2.AppContainer
import app.search.Category
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.single.SingleFromCallable

class CardsFilterLambda(
    val cards: ArrayList<Category>,
    val owner: ResultsLoader
) : (Boolean) -> Single<Pair<List<Category>, String>> {
    override fun invoke(skip: Boolean): Single<Pair<List<Category>, String>> {
        return if (skip) {
            Single.just(Pair<List<Category>, String>(cards, ""))
        } else {
            val categories = SingleFromCallable(CategoriesCallable())
            val imageUrls = ServiceImageRepository.getImageUrls(AppContainer.getInstance().accountManager.currentService)
            // zip emits only after both sources succeed and fails if either fails;
            // PairCreatorLambda just packs the two values.
            Single.zip(
                categories,
                imageUrls,
                BiFunctionAdapter(PairCreatorLambda)
            ).subscribeOn(Schedulers.io())
        }
    }
}
