package com.google.android.gms.internal.ads

import android.app.Activity
import app.di2.AppContainer
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The catalog screens' view, told to the analytics: the screen and the filter it shows. */
object ti2 {
    @JvmStatic
    fun a(activity: Activity, filter: NewspaperFilter?, @Suppress("UNUSED_PARAMETER") source: String?) {
        AppContainer.getInstance().analyticsTracker.trackEvent(activity, "catalog", filter?.title ?: "")
    }
}
