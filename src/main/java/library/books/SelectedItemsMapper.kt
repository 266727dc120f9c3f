/*
 * Ignores the list it receives; CONSUMER is its shared instance.
 */
package library.books

internal class SelectedItemsMapper : (List<*>) -> Unit {
    override fun invoke(t: List<*>) {}

    companion object {
        val CONSUMER = SelectedItemsMapper()
    }
}
