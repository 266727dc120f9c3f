package com.google.android.gms.internal.ads

/**
 * A module of the feature graph (R8 placed it in this package): AppGraph keeps it as its storage
 * module and the Gson, featured-content and content-api factories of app.di4 take it. Its provider
 * methods were folded into those factories, so it holds no state; AppGraph makes one when none is set.
 */
class i01
