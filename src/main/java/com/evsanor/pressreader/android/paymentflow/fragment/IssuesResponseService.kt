package com.evsanor.pressreader.android.paymentflow.fragment

import app.di2.AppContainer
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service

/** The account service the issues response was ordered through (its serviceName), if known. */
val GetIssuesResponse.service: Service?
    get() = AppContainer.getInstance().getAccountManager().findService(serviceName)
