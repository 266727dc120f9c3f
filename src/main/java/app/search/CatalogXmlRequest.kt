package app.search

import app.api.ActivationRequest
import app.tree.TreeNode
import java.util.concurrent.Callable

/**
 * Asks the content server for the catalog of the loader's service (get-catalog: countries,
 * languages, categories and newspapers) and returns the answer's tree.
 */
class CatalogXmlRequest(private val loader: CategoryLoaderHolder) : Callable<TreeNode> {
    override fun call(): TreeNode {
        val request = ActivationRequest("get-catalog", true)
        request.cacheable = false
        request.execute(loader.service, null)
        // An answer without a body is an empty catalog.
        return request.result ?: TreeNode("response")
    }
}
