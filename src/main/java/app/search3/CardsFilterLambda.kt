package app.search3

import app.adapters.BiFunctionAdapter
import app.api.ServiceImageRepository
import app.di2.AppContainer
import app.search.Category
import reactive.RxSingle
import reactive.schedulers.IoScheduler
import reactive.single.FromCallableSingle

class CardsFilterLambda(
    val cards: ArrayList<Category>,
    val owner: ResultsLoader
) : (Boolean) -> RxSingle<Pair<List<Category>, String>> {
    override fun invoke(skip: Boolean): RxSingle<Pair<List<Category>, String>> {
        return if (skip) {
            // Skipping returns the given cards with an empty string and loads nothing.
            RxSingle.just(Pair<List<Category>, String>(cards, ""))
        } else {
            val categories = FromCallableSingle(CategoriesCallable())
            val imageUrls = ServiceImageRepository.getImageUrls(AppContainer.getInstance().accountManager.currentService)
            // Emits only once both categories and image URLs succeed, and either failure fails the
            // result. The work runs on the IO scheduler.
            RxSingle.zip(
                categories,
                imageUrls,
                BiFunctionAdapter(PairCreatorLambda)
            ).subscribeOn(IoScheduler.scheduler)
        }
    }
}
