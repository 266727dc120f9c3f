package library.books

/**
 * Maps any throwable to bv.s_2.j(Unit), discarding the error.
 */
internal class EmptyOnErrorMapper : (Throwable) -> bv.s_2<Unit> {
    override fun invoke(t: Throwable): bv.s_2<Unit> {
        return bv.s_2.j(Unit)
    }

    companion object {
        val ERROR_TO_EMPTY = EmptyOnErrorMapper()
    }
}
