/*
 * Wraps any Reactive Streams publisher as a Flowable that passes every item through mapper.
 */
package rxflowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/** The items of source, each passed through mapper. */
public final class MapOperator<T, R> extends Flowable<R> {
    private final Publisher<T> source;
    private final Function<? super T, ? extends R> mapper;

    public MapOperator(Publisher<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        // Each subscriber gets its own subscription to source, so mapper runs once per item per
        // subscriber, and an exception thrown by mapper ends that stream with the error.
        Flowable.fromPublisher(source).map(mapper).subscribe(s);
    }
}
