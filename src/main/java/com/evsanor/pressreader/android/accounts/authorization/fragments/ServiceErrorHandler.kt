/*
 * Error callback for a service load; it drops the error and sends OnServiceChanged with no
 * provider, as a Kotlin function or an RxJava Consumer.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

class ServiceErrorHandler(
    private val viewModel: AuthorizationViewModel
) : (Throwable) -> Unit, io.reactivex.functions.Consumer<Throwable> {
    override fun invoke(error: Throwable) {
        viewModel.sendEffect(SocialOptionsState.OnServiceChanged())
    }

    override fun accept(error: Throwable) = invoke(error)
}
