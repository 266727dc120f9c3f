package app.search

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the app-wide subscriptions of the search features to bus events, so they can be
 * disposed together.
 */
object SearchEvents {
    @JvmField
    val disposables = CompositeDisposable()
}
