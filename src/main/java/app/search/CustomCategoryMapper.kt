package app.search

import app.tree.TreeNode

/** Hands the custom-categories answer to its parser. */
class CustomCategoryMapper(private val parser: CustomCategoryParser) :
    io.reactivex.functions.Function<TreeNode, List<CatalogCategory>> {
    override fun apply(root: TreeNode): List<CatalogCategory> = parser.parse(root)
}
