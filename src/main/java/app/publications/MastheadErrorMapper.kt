package app.publications

import app.dialogs.OptionalHolder
import io.reactivex.functions.Function

/**
 * A masthead that fails to load is shown as no masthead: the error becomes the empty holder.
 */
class MastheadErrorMapper<T : Any> : Function<Throwable, OptionalHolder<T>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(error: Throwable): OptionalHolder<T> = OptionalHolder.EMPTY as OptionalHolder<T>
}
