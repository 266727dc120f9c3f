package com.google.android.gms.internal.ads

/**
 * The app graph's layout module (R8 placed it in this package): the two article-preview layout
 * factories (app.di2.ScreenLayoutFactory, app.di2.ViewportFactory) take it. Their provider methods
 * were folded into the factories, so it holds no state; AppComponent.Builder makes one when none is set.
 */
class qt2
