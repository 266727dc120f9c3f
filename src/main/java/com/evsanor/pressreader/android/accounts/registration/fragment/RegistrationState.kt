package com.evsanor.pressreader.android.accounts.registration.fragment

/** What the registration screen is told by its presenter (InitViewModelCollector acts on it). */
sealed class RegistrationState {
    /**
     * The form was sent: with an error, the screen shows it; with none (null), the form passed and
     * the device is activated for the new account with the entered email and password.
     */
    data class Error(val error: Throwable?) : RegistrationState()
}
