package library.books
import io.reactivex.Single

/**
 * Maps any throwable to Single.just(Unit), discarding the error.
 */
internal class EmptyOnErrorMapper : (Throwable) -> Single<Unit> {
    override fun invoke(t: Throwable): Single<Unit> {
        return Single.just(Unit)
    }

    companion object {
        val ERROR_TO_EMPTY = EmptyOnErrorMapper()
    }
}
