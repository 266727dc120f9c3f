/*
 * Maps any error to OptionalHolder.EMPTY, so an RxJava stream goes on with an empty value.
 */
package app.publications

import app.dialogs.OptionalHolder
import io.reactivex.functions.Function

class ErrorToEmptyFunction : Function<Throwable, OptionalHolder<*>> {

    override fun apply(it: Throwable): OptionalHolder<*> = OptionalHolder.EMPTY
}
