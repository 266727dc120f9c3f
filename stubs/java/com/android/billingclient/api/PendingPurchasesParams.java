// Stand-in for the Play Billing library's PendingPurchasesParams (com.android.billingclient:billing 7.1.1,
// which is served, but its client needs Google Play on the device): set on the client's builder to allow
// purchases that complete later. None happen in this build: no products, no purchases (unpaid).
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        private Builder() {
        }

        /** Allows pending purchases of one-time products. */
        public Builder enableOneTimeProducts() {
            this.oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
