package com.google.android.gms.internal.ads

/**
 * The app graph's repository module (R8 placed it in this package): the content repository and
 * content service factories and the navigation model factory take it. Its provider methods were
 * folded into those factories, so it holds no state; AppComponent.Builder makes one when none is set.
 */
class et0
