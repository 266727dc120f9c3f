package y;

/** The app's own float helper (kept under its shrunk name): interpolation between two values. */
public final class a_2 {
    private a_2() {
    }

    /** (to - from) * fraction + base: the point at fraction on the way from "from" to "to", offset to base. */
    public static float a(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
}
