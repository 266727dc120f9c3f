package app.eventbus;

/** Keeps the last value a subscription delivered (MultiTypeConsumer's kinds other than 0). */
public final class EventHolder {
    public volatile Object value;
}
