package com.google.firebase.messaging

/**
 * The app's own holder class that R8 placed in this package (not part of Firebase): it keeps the
 * object it was made for in b (a fragment, a details view).
 */
open class y0_2(@JvmField val b: Any?)
