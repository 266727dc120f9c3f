package w7;

/**
 * String building helper kept by the shrinker: appends four texts to a builder in order, as in a
 * log line "Took: 120" + "ms\n from " + table + " where " + selection.
 */
public final class h_2 {
    private h_2() {
    }

    public static void a(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}
