package app.convert;

/** Conversions of server answers into the app's values. */
public final class Conversions {
    private Conversions() {
    }

    /** Converts one value (e.g. a JSON answer) into another. */
    public interface Converter<T, R> {
        R apply(T value) throws Exception;
    }
}
