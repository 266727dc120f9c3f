package completables

/** Runs the given Completables one after another (Completable.concat). */
typealias ConcatCompletion = io.reactivex.internal.operators.completable.CompletableConcatIterable
