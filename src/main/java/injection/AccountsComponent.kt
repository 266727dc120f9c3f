package injection

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationFragment

/**
 * The graph of the account screens (sign-in, account details, notifications). The app sets the
 * one it builds before any account screen attaches.
 */
interface AccountsComponent {
    /** The sign-in screen's view-model factory and user notices. */
    fun inject(fragment: AuthorizationFragment)

    /** The registration screen's view-model factory. */
    fun inject(fragment: RegistrationFragment)

    companion object {
        @JvmStatic
        lateinit var component: AccountsComponent
    }
}
