package t;

/**
 * The app's own string helper (R8 outline of a two-part concatenation): a(s1, s2) is s1 + s2, as
 * AutoDeliveryOrders appends to its order body.
 */
public final class a_2 {

    private a_2() {
    }

    public static String a(String s1, String s2) {
        return s1 + s2;
    }
}
