package errors

import dagger.internal.Factory
import javax.inject.Provider
import mapper.AccountPmMapper

/**
 * Makes the accounts menu's row mapper, a new one per get(). The publisher provider the graph hands
 * in is the one the menu's presenter also gets; the mapper itself is filled by the presenter.
 */
class ErrorHandlerFactory(@JvmField val publisherProvider: Provider<*>) : Factory<AccountPmMapper> {
    override fun get(): AccountPmMapper = AccountPmMapper()
}
