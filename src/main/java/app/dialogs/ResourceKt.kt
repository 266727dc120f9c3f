/*
 * Extension helpers that classify a Resource by its subclass, where null matches none of the
 * checks, and that merge two or four resources into one carrying their data together.
 */
package app.dialogs

import util.Quad

val Resource<*>?.isError
    get() = this is Resource.Error

val Resource<*>?.isSuccess
    get() = this is Resource.Success

/**
 * Only Success and Error count, so a Loading that carries data gives false.
 */
val Resource<*>?.hasData: Boolean
    get() = this != null && (this is Resource.Success || this is Resource.Error)

val Resource<*>?.isLoading: Boolean
    get() = this is Resource.Loading

/**
 * True for Error and Idle (NotLoaded included); false for null, Success and Loading.
 */
val Resource<*>?.isFinished: Boolean
    get() = this != null && this !is Resource.Success && this !is Resource.Loading

/**
 * The states are checked in order Idle, Loading, Error, so Loading plus Error gives Loading, and
 * an Idle on either side gives Idle with no data.
 */
fun <T, D> Resource<T>.zipResults(
    res2: Resource<D>
): Resource<Pair<T?, D?>> {
    return when {
        this is Resource.Idle
                || res2 is Resource.Idle -> {
            Resource.Idle()
        }
        this.isLoading || res2.isLoading -> {
            Resource.Loading(this.toPair(res2))
        }
        // The message and the retry flag come from the first Error, with this checked before res2.
        this.isError || res2.isError -> {
            Resource.Error(
                this.messageOf(res2),
                this.isRetryable(res2),
                this.toPair(res2)
            )
        }
        else -> {
            // The merged Success is always marked not cached, whatever its inputs were.
            Resource.Success(this.toPair(res2), false)
        }
    }
}

fun <D, T> Resource<T>.toPair(res2: Resource<D>) = Pair(
    dataOrNull,
    res2.dataOrNull
)

fun <D, T, P, A> Resource<T>.toQuad(
    res2: Resource<D>,
    res3: Resource<P>,
    res4: Resource<A>
) = Quad(
    dataOrNull,
    res2.dataOrNull,
    res3.dataOrNull,
    res4.dataOrNull
)

fun <D, T> Resource<T>.messageOf(res2: Resource<D>): String = when {
    this is Resource.Error -> message
    res2 is Resource.Error -> res2.message
    else -> ""
}

fun <D, T> Resource<T>.isRetryable(res2: Resource<D>): Boolean = when {
    this is Resource.Error -> retryable
    res2 is Resource.Error -> res2.retryable
    else -> false
}

/**
 * Keeps the data and cached flag of a non-null resource; null gives an empty Loading.
 */
fun <T> Resource<T>?.toLoading(): Resource.Loading<T> =
    this?.let { Resource.loading(it) } ?: Resource.Loading()

val <T> Resource<T>?.dataOrNull: T?
    get() = this?.getData()
