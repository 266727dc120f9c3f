/*
 * Turns a failed password-recovery request into a RecoveryStateError state on the view model.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

class RecoveryErrorMapper(
    private val viewModel: AuthorizationViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.sendState(RecoveryState.RecoveryStateError(error))
    }
}
