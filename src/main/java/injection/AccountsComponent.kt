package injection

/**
 * The graph of the account screens (sign-in, account details, notifications). The app sets the
 * one it builds before any account screen attaches.
 */
interface AccountsComponent {
    companion object {
        @JvmStatic
        lateinit var component: AccountsComponent
    }
}
