/*
 * Maps one input by kind. Kind 0 treats target as a Catalog and input as the zipped catalog list,
 * and returns a Single that emits the list merged with custom categories. Any other kind calls
 * target as a one-argument function.
 */
package app.search

import app.di2.AppContainer
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

class ListMapper(private val kind: Int, private val target: Any) : io.reactivex.functions.Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> {
                val catalog = target as Catalog
                val list = input as List<*>
                val categories: io.reactivex.Single<*>
                if (AppContainer.instance.appConfiguration.customCategoryConfig.enabled) {
                    val loader = CustomCategoryLoader(catalog)
                    val categoryList = LinkedList<Any>()
                    val categoriesById = HashMap<Any, Any>()
                    val categoriesByParent = HashMap<Any, Any>()
                    val publicationsByCategory = HashMap<Any, Any>()
                    val parent = CatalogCategory("custom_category_parent", "custom_category_parent")
                    // The category request runs on io. CustomCategoryParser then fills these maps
                    // on computation, under a parent category built from custom_category_parent.
                    val request = CustomCategoryRequest(loader)
                    val loaded = io.reactivex.internal.operators.single.SingleFromCallable(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation())
                    val parser = CustomCategoryParser(
                        categoriesById,
                        categoriesByParent,
                        loader,
                        categoryList,
                        parent,
                        publicationsByCategory
                    )
                    categories = io.reactivex.internal.operators.single.SingleMap(loaded, CustomCategoryMapper(parser))
                } else {
                    // With custom categories disabled, an empty category list is merged instead.
                    categories = io.reactivex.Single.just(Collections.emptyList<Any>())
                }
                io.reactivex.internal.operators.single.SingleMap(categories, CatalogListMerger(catalog, list))
            }
            else -> (target as (Any) -> List<*>).invoke(input!!)
        }
    }
}
