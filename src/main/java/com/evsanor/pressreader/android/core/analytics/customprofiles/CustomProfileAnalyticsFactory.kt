package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/** Makes the custom-profile analytics for the app graph from its context. */
class CustomProfileAnalyticsFactory(private val contextProvider: Provider<Context>) : Factory<CustomProfileAnalytics> {
    override fun get(): CustomProfileAnalytics = CustomProfileAnalytics(contextProvider.get())
}
