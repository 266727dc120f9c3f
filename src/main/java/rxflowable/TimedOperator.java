package rxflowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import timber.log.Timber;

/**
 * The items of source unchanged, with the time each took since the one before (in unit, on the
 * scheduler's clock) written to the verbose log: the pace of a loading stream.
 */
public final class TimedOperator<T> extends Flowable<T> {
    private final Publisher<T> source;
    private final TimeUnit unit;
    private final Scheduler scheduler;

    public TimedOperator(Publisher<T> source, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        Flowable.fromPublisher(source)
                .timeInterval(unit, scheduler)
                .doOnNext(timed -> Timber.v("%s after %d %s", timed.value(), timed.time(), unit))
                .map(timed -> timed.value())
                .subscribe(s);
    }
}
