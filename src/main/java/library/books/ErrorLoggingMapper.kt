package library.books

/**
 * Passes the throwable to p10.a_2.a.d, then returns bv.s_2.j(Unit) instead of failing.
 */
internal class ErrorLoggingMapper : (Throwable) -> bv.s_2<Unit> {
    override fun invoke(e: Throwable): bv.s_2<Unit> {
        p10.a_2.a.d(e)
        return bv.s_2.j(Unit)
    }

    companion object {
        val LOG_ERROR = ErrorLoggingMapper()
    }
}
