package rxui;

import android.app.Activity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Ties a Single to an activity: a value or error that arrives after the activity is finishing or
 * destroyed is dropped (the Single then never emits), so results are not delivered to a closed screen.
 */
public final class ActivityTransformer<T> implements SingleTransformer<T, T> {
    private final Activity activity;

    public ActivityTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.filter(value -> isAlive()).switchIfEmpty(Single.never())
                .onErrorResumeNext(error -> isAlive() ? Single.<T>error(error) : Single.<T>never());
    }

    private boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
