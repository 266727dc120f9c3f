/*
 * Turns a Boolean emission into a CompletableFromAction that runs BooksAvailabilityRunnable with
 * that flag when subscribed.
 */
package app.publications
import io.reactivex.internal.operators.completable.CompletableFromAction

/**
 * Helper class to resolve lambda expression
 */
class BooksAvailableLambda(
    private val hubViewModel: PublicationsHubViewModel
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        // A null or non-Boolean argument makes this cast throw.
        val booksAvailable = p1 as Boolean

        return CompletableFromAction(BooksAvailabilityRunnable(hubViewModel, booksAvailable))
    }

}
