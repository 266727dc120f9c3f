package com.evsanor.pressreader.android.accounts.settings.fragment.menu

import presenter.PresenterState

/**
 * States of AccountMenuPresenter: Initial until the first ServiceChanged, then Loaded with the menu's
 * account rows as AccountPmMapper built them.
 */
sealed interface AccountMenuState : PresenterState {
    object Initial : AccountMenuState

    data class Loaded(val accounts: List<Any>) : AccountMenuState
}
