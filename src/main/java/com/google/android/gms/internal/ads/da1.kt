package com.google.android.gms.internal.ads

/**
 * The request module of the service component (R8 placed it in this package): the service
 * presenter and request mapper factories take it. Its provider methods were folded into those
 * factories, so it holds no state; ServiceComponentFactory makes one when none is set.
 */
class da1
