package library.books
import io.reactivex.Single
import timber.log.Timber

/**
 * Passes the throwable to Timber.Forest.e, then returns Single.just(Unit) instead of failing.
 */
internal class ErrorLoggingMapper : (Throwable) -> Single<Unit> {
    override fun invoke(e: Throwable): Single<Unit> {
        Timber.Forest.e(e)
        return Single.just(Unit)
    }

    companion object {
        val LOG_ERROR = ErrorLoggingMapper()
    }
}
