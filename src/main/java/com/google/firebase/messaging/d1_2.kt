package com.google.firebase.messaging

import app.authorization.AuthorizationManager
import app.di2.AppContainer
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.authentication.socialsignin.SocialSignInFragment

/** The social sign-in's result: the authorized service becomes the current one and the screen closes. */
class d1_2(private val fragment: SocialSignInFragment) : AuthorizationManager.ResultCallback {
    override fun onResult(service: Service?, useInternalMemory: Boolean) {
        AppContainer.getInstance().purchaseService.bindService(service, true)
        fragment.hideProgressDialog()
        fragment.finish()
    }
}
