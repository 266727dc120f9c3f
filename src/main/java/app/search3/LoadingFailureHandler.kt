/*
 * On any error, reports loading as finished by passing false; the throwable is ignored.
 */
package app.search3

class LoadingFailureHandler(private val loadingCallback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        loadingCallback(false)
    }
}
