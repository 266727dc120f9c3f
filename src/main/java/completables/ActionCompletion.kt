package completables

/** A Completable that runs an Action when subscribed (Completable.fromAction). */
typealias ActionCompletion = io.reactivex.internal.operators.completable.CompletableFromAction
