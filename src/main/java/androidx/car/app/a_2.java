package androidx.car.app;

/**
 * The app's own string-concatenation helper that R8 placed in this package (not part of the car
 * app library): appends a number and a suffix to the builder and returns the text, e.g.
 * a(new StringBuilder("<b>"), 3, "</b>") gives "<b>3</b>".
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
