package retry;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after each error, waiting delayMillis first, up to maxRetries times;
 * the error after the last retry is passed on.
 */
public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    public final int maxRetries;
    public final long delayMillis;
    private int retries;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> ++retries <= maxRetries
                ? Flowable.timer(delayMillis, TimeUnit.MILLISECONDS)
                : Flowable.error(error));
    }
}
