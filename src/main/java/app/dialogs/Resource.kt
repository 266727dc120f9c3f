package app.dialogs

/**
 * Every state carries a cached flag. Loading and Error may also keep data from an earlier state.
 */
@Suppress("unused")
sealed class Resource<T>(val cached: Boolean) {

    class Loading<T>(val data: T? = null, cached: Boolean = false) : Resource<T>(cached)
    class Success<T>(val data: T, cached: Boolean) : Resource<T>(cached)
    class Error<T>(
        val message: String,
        val retryable: Boolean,
        val data: T? = null,
        cached: Boolean = false
    ) : Resource<T>(cached)

    open class Idle<T>(cached: Boolean = false) : Resource<T>(cached)

    /** Nothing asked for yet (an input of a combined state that has not started). */
    class NotLoaded<T>(cached: Boolean = false) : Idle<T>(cached)

    companion object {
        /**
         * A Loading copy of resource, keeping its data, published before a refresh starts; cached
         * is the resource's own flag when bit 2 of mask is set (the decompiled default-argument
         * mask, 3 = both arguments defaulted). A null resource gives an empty Loading.
         */
        @JvmStatic
        fun copy(resource: Resource<*>?, cached: Boolean, mask: Int): Resource<*> {
            if (resource == null) return Loading<Any>(null, if (mask and 2 != 0) false else cached)
            return Loading(resource.getData(), if (mask and 2 != 0) resource.cached else cached)
        }

        /** copy with the resource's type kept: a Loading that keeps resource's data (a page is added to it). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> asLoadingCache(resource: Resource<T>, cached: Boolean, mask: Int): Resource<T> =
            copy(resource, cached, mask) as Resource<T>

        fun <T> success(parent: Resource<*>, data: T) = Success(data, parent.cached)
        /**
         * The new Loading keeps the parent's data; cached defaults to the parent's flag.
         */
        fun <T> loading(parent: Resource<T>, cached: Boolean = parent.cached): Loading<T> =
            Loading(parent.getData(), cached)

        fun <T> error(
            resource: Resource<T>,
            message: String,
            retryable: Boolean
        ): Error<T> =
            Error(message, retryable, resource.getData(), resource.cached)
    }

    @JvmName("dataOrNull") fun getData(): T? {
        return when (this) {
            is Success -> data
            is Loading -> data
            is Error -> data
            else -> null
        }
    }

    /**
     * A null value turns Success into a retryable Error that drops cached. Idle also resets cached
     * to false.
     */
    fun <R> withData(other: R?): Resource<R> {
        return when (this) {
            is Success -> if (other != null) success(this, other) else Error(
                "Data is null",
                true
            )
            is Loading -> Loading(other, cached)
            is Error -> Error(message, retryable, other, cached)
            is Idle -> Idle()
        }
    }

}

/** The data a resource carries (a success's, or what a loading or failed one keeps), or null. */
val <T> Resource<T>.data: T?
    get() = getData()

/** The same, as the search screen's observers ask for it. */
fun <T> Resource<T>?.dataOrNull(): T? = this?.getData()

/** True for a resource that loaded (a Success). */
fun Resource<*>?.isSuccess(): Boolean = this is Resource.Success<*>

/** True for a resource that failed (an Error). */
fun Resource<*>?.isError(): Boolean = this is Resource.Error<*>
