package mapper

import com.evsanor.pressreader.android.core.Service

/**
 * Turns the services into the rows of the accounts menu. The presenter sets the four flags before
 * each map call; they stay set on this shared instance until set again.
 */
class AccountPmMapper {
    /** Whether the account rows can be opened: the device is online and the server answers. */
    var hasRssAccount: Boolean = false
    /** Whether the premium trial card heads the menu. */
    var showTrial: Boolean = false
    /** The service whose row is marked as chosen; null marks none. */
    var currentService: Service? = null
    /** Without a signed-in account the menu ends with the sign-in row. */
    var isLoggedIn: Boolean = false

    /** One row of the accounts menu. */
    sealed interface AccountPm {
        object TrialCard : AccountPm

        data class Account(val service: Service, val isCurrent: Boolean, val isEnabled: Boolean) : AccountPm

        object SignIn : AccountPm
    }

    /** The trial card (when shown), one row per service in the given order, then sign-in if needed. */
    fun map(services: List<Service>): List<AccountPm> {
        val rows = ArrayList<AccountPm>()
        if (showTrial) rows.add(AccountPm.TrialCard)
        for (service in services) {
            rows.add(AccountPm.Account(service, service == currentService, hasRssAccount))
        }
        if (!isLoggedIn) rows.add(AccountPm.SignIn)
        return rows
    }
}
