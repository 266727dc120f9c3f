// Stand-in for the Play Billing library's BillingClient (com.android.billingclient:billing 7.1.1, which
// is served and gives the model classes, but its client needs Google Play on the device). The app's
// billing factory makes one for the store's SKU repository: it never connects to a store and answers
// every query with BILLING_UNAVAILABLE, no products and no purchases (billing answers unpaid).
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;

public abstract class BillingClient {
    /** A builder for the given context. */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** No store: never ready. */
    public boolean isReady() {
        return false;
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(unavailable());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(unavailable(), new ArrayList<>());
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(unavailable(), null);
    }

    private static BillingResult unavailable() {
        return BillingResult.newBuilder().setResponseCode(3).setDebugMessage("Billing is unavailable").build();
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

        public BillingClient build() {
            return new BillingClient() {
            };
        }
    }
}
