/*
 * Success callback for a service load, usable as a Kotlin function and as an RxJava Consumer; it
 * ignores the loaded Service and sends OnServiceChanged with its provider.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import com.evsanor.pressreader.android.core.Service

import vr.AuthProvider

class ServiceChangedHandler(
    private val viewModel: AuthorizationViewModel,
    private val provider: AuthProvider?
) : (Service) -> Unit, io.reactivex.functions.Consumer<Service> {
    override fun invoke(service: Service) {
        viewModel.sendEffect(SocialOptionsState.OnServiceChanged(provider))
    }

    override fun accept(service: Service) = invoke(service)
}
