package app.publications2

import timber.log.Timber

/**
 * Callback that casts its argument to Throwable and logs it through the given Timber forest.
 */
class ThrowableForwarder(
    private val receiver: Timber.Forest,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        receiver.e(obj as Throwable)
    }
}
