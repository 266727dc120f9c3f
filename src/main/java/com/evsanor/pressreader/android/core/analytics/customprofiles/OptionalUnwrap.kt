package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.Optional

/** The value of an Optional as an Observable of it: one item when present, none when empty. */
class OptionalUnwrap<T : Any> : Function<Optional<T>, ObservableSource<T>> {
    override fun apply(value: Optional<T>): ObservableSource<T> =
        if (value.isPresent) Observable.just(value.get()) else Observable.empty()
}
