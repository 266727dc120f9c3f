package gc

/** Hears a call's result when it succeeds. */
fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}
