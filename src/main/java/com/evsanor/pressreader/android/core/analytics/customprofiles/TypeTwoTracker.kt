package com.evsanor.pressreader.android.core.analytics.customprofiles

/** The tracker of a type-2 profile: sends each event as it is. */
class TypeTwoTracker : EventTracker()
