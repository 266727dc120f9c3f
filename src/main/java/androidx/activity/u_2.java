package androidx.activity;

/** The app's string joins that R8 outlined into this package (no such class in the activity library). */
public final class u_2 {
    private u_2() {
    }

    /** The five parts joined in order, in a builder the caller goes on appending to. */
    public static StringBuilder a(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }
}
