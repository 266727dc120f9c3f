/*
 * Stateless function that packs a category list and a string into a Pair, used as the zip
 * combiner.
 */
package app.search3

import app.search.Category

object PairCreatorLambda : (List<Category>, String) -> Pair<List<Category>, String> {
    override fun invoke(list: List<Category>, text: String): Pair<List<Category>, String> {
        return Pair(list, text)
    }
}
