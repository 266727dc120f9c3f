package json;

/**
 * How a JSON object is written: COMPACT leaves out spaces and line breaks.
 */
public enum JsonStyle {
    COMPACT
}
