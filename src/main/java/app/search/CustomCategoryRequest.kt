package app.search

import app.api.ActivationRequest
import app.tree.TreeNode
import java.util.concurrent.Callable

/**
 * Asks the content server for the custom categories of the loader's catalog service and returns
 * the answer's tree (empty when there is no answer).
 */
class CustomCategoryRequest(private val loader: CustomCategoryLoader) : Callable<TreeNode> {
    override fun call(): TreeNode {
        val request = ActivationRequest("get-custom-categories", true)
        request.cacheable = false
        request.execute(loader.service, null)
        return request.result ?: TreeNode("response")
    }
}

/** The custom-category loader of a catalog's service (the catalog's own form of the constructor). */
fun CustomCategoryLoader(catalog: Catalog): CustomCategoryLoader =
    CustomCategoryLoader().also { it.service = catalog.service }
