package app.publications

import app.dialogs.OptionalHolder
import ev.i_2

class ErrorToEmptyFunction : i_2<Throwable, OptionalHolder<*>> {

    /**
     * Every error becomes the shared EMPTY holder, whatever its type.
     */
    override fun apply(it: Throwable): OptionalHolder<*> = OptionalHolder.EMPTY
}
