package com.google.android.gms.internal.ads

/**
 * The feature graph's cache module (R8 placed it in this package): app.di4.CatalogServiceFactory
 * takes it. Its provider method was folded into that factory, so it holds no state;
 * AppGraph's builder makes one when none is set.
 */
class q42
