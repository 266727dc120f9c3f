package com.evsanor.pressreader.android.accounts.settings.fragment.menu

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.fragment.BaseFragment

/**
 * The accounts menu screen. The screen that hosts it (the More tab) listens to its picks: a
 * service chosen in the menu, and the sign-out and delete-account entries, which ask for
 * confirmation there.
 */
class AccountsMenuFragment : BaseFragment() {

    interface MenuListener {
        fun onServiceChanged(service: Service?)
        fun showSignOutDialog()
        fun showDeleteAccountDialog()
    }
}
