package android.support.v4.media;

/**
 * The app's own string-concatenation helper that R8 placed in this package (not part of the
 * support library): the three parts joined, e.g. b("v1/gifts/", "42", "/directlink/") gives
 * "v1/gifts/42/directlink/".
 */
public final class b_2 {
    private b_2() {
    }

    public static String b(String prefix, Object value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
