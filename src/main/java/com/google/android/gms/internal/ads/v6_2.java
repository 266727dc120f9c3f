package com.google.android.gms.internal.ads;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The app's own Rx helpers that R8 merged into this package: keep a subscription in a composite
 * (b) and subscribe a Completable (d) or a Single (f) without callbacks.
 */
public final class v6_2 {
    private v6_2() {
    }

    /**
     * Adds the disposable to the composite, so clearing or disposing the composite ends it.
     */
    public static Disposable b(CompositeDisposable compositeDisposable, Disposable disposable) {
        compositeDisposable.add(disposable);
        return disposable;
    }

    /**
     * Runs the completable; its result and errors are not observed.
     */
    public static Disposable d(Completable completable) {
        return completable.subscribe();
    }

    /**
     * Runs the single; its value and errors are not observed.
     */
    public static <T> Disposable f(Single<T> single) {
        return single.subscribe();
    }
}
