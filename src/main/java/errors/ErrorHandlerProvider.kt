package errors

import dagger.internal.Factory
import mapper.AccountPmMapper

/** Hands out the accounts menu's row mapper that factory makes (one per get()). */
class ErrorHandlerProvider(private val factory: ErrorHandlerFactory) : Factory<AccountPmMapper> {
    override fun get(): AccountPmMapper = factory.get()
}
