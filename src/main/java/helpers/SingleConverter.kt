package helpers

import io.reactivex.Single

/** A value the app holds, as a Single for the screens' Rx chains. */
object SingleConverter {
    @JvmStatic
    fun <T : Any> toSingle(value: T): Single<T> = Single.just(value)
}
