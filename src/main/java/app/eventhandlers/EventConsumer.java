package app.eventhandlers;

import app.busevents.BusEvent;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/** Traces the page set changes a page set row hears of while it is bound. */
public final class EventConsumer implements Consumer<Object> {
    @Override
    public void accept(Object event) {
        if (event instanceof BusEvent) {
            Timber.Forest.tag("PageSet");
            Timber.Forest.d("Page set changed: %s", ((BusEvent) event).pageSetId);
        }
    }
}
