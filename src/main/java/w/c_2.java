package w;

/**
 * String building helper kept by the shrinker: joins a text and a number, as in
 * "service_id=" + 12 giving "service_id=12".
 */
public final class c_2 {
    private c_2() {
    }

    public static String a(String text, long value) {
        return text + value;
    }
}
