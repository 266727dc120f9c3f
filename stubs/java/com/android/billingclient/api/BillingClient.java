// Stand-in for the Play Billing library's BillingClient (com.android.billingclient:billing 7.1.1, which
// is served, but its client needs Google Play on the device). Only its builder is here: the app's
// billing factory makes one for the store's SKU repository, which gets no products and no purchases
// from it (billing answers unpaid).
package com.android.billingclient.api;

import android.content.Context;

public abstract class BillingClient {
    /** A builder for the given context. */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The client's builder: the context and the pending-purchases parameters. */
    public static final class Builder {
        private final Context context;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }
    }
}
