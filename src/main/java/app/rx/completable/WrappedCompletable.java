/*
 * Adapts any CompletableSource into a Completable: each subscription hands its observer straight
 * to the source, so the source runs once per subscriber.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/** A completable that runs its source for each observer. */
public final class WrappedCompletable extends Completable {
    private final CompletableSource source;

    public WrappedCompletable(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
