package app.rxutil

/** Turns an error into the stream's value (the error itself), for the receiver to tell from a result. */
class ErrorMapper : io.reactivex.functions.Function<Throwable, Any> {
    override fun apply(error: Throwable): Any = error
}
