package com.evsanor.pressreader.android.oem.onboarding.fragment

import app.di4.AppInitializer

/** The initializer App made at start (AppInitializer.instance), as the onboarding screen names it. */
val AppInitializer.Companion.app: AppInitializer?
    get() = AppInitializer.instance
