package format;

/**
 * Joins two texts with a separator between them, e.g. a title and a country with " | ".
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
