package com.evsanor.pressreader.android.core.mirovik.model

/** A hot spot (a place that sponsors free access) as search results list it, by its title. */
class HotSpotInfo(@JvmField val title: String?)
