/*
 * Accepts any list and does nothing; DISCARDER is the shared instance.
 */
package library.books

internal class ListDiscardConsumer : (List<*>) -> Unit {
    override fun invoke(t: List<*>) {}

    companion object {
        val DISCARDER = ListDiscardConsumer()
    }
}
