package com.evsanor.pressreader.android.accounts.registration.fragment

import android.util.Patterns
import app.di2.AppContainer
import app.registration.DelegatingRunnable
import com.hola.ipad.stdviewer.R
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Checks the registration form and tells the screen the outcome through [state]: each state is
 * told once, to the screen that is showing then.
 */
class RegistrationPresenter {
    private val states = MutableSharedFlow<RegistrationState>(extraBufferCapacity = 1)

    val state: SharedFlow<RegistrationState>
        get() = states

    fun setState(newState: RegistrationState) {
        states.tryEmit(newState)
    }

    /** A valid email and a password go on to the activation; else the error names what is wrong. */
    fun register(email: String, password: String): Disposable = Completable.fromAction {
        val context = AppContainer.getInstance().appContext
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw IllegalArgumentException(context.getString(R.string.error_invalid_email))
        }
        if (password.isEmpty()) {
            throw IllegalArgumentException(context.getString(R.string.error_empty_password))
        }
    }.subscribe(DelegatingRunnable(0, this)) { setState(RegistrationState.Error(it)) }
}
