// Stand-in for the Play Billing library's BillingClient (minified w7.b_2; com.android.billingclient:billing),
// which is not served here and needs Google Play on the device. Only its builder is here: the app's
// billing factory makes one for the store's SKU repository, which answers with no products (unpaid).
package w7;

import android.content.Context;

public abstract class b_2 {
    /** The client's builder (BillingClient.Builder): the context and the pending-purchases parameters. */
    public static final class a_2 {
        public final Context b;
        public g_2 a;

        public a_2(Context context) {
            this.b = context;
        }
    }
}
