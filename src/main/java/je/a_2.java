package je;

/**
 * The app's own string helper (R8 outline of a four-part concatenation): a(s1, s2, s3, s4) is
 * s1 + s2 + s3 + s4, as AutoDeliveryOrders builds its order body.
 */
public final class a_2 {

    private a_2() {
    }

    public static String a(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }
}
