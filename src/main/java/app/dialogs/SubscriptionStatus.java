/*
 * Holds an account's subscription state and derives answers from it: getActiveEntitlements keeps
 * only free-trial bundles, and isPlanActive and isLapsed combine that list with subscriptionType,
 * hasTrial, expiryDate and remainingDays. hasEntitlement instead checks the product ids of bundles
 * whose end date is still ahead. Time-based answers read the current clock on each call, so
 * results can change between calls.
 */
package app.dialogs;

import app.bundles.ops.BundleStatus;
import app.di2.AppContainer;
import collections.CollectionUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class SubscriptionStatus {
    /**
     * Bundles held by the account; read by getActiveEntitlements, hasEntitlement and isLapsed.
     */
    public final ArrayList<BundleStatus> entitlements = new ArrayList<>();
    public Date expiryDate;
    public String billingCycle;
    public int subscriptionType;
    public boolean isExpired;
    public String periodUnit;
    public boolean hasSubscription;
    public String token;
    public String orderId;
    public String defaultCountry;
    public boolean isPending;
    public String productId;
    public String subscriptionName;
    public int remainingDays;
    public boolean isRenewable;
    public boolean hasTrial;
    /** The account pays per issue (its plan sells issues rather than time). */
    public boolean isMonetized;
    /** Issues the plan still grants. */
    public int remainingIssues;
    /** The account bought something already. */
    public boolean hasPurchase;
    /** The bundles the account's plan belongs to, by their store product. */
    public final ArrayList<BundleGroup> bundleGroups = new ArrayList<>();

    /** A bundle group of the plan: the store product it is sold as. */
    public static final class BundleGroup {
        public String productId;

        public BundleGroup(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }
    }

    /** Whether a free-trial bundle entitles the account (see getActiveEntitlements). */
    public final boolean hasFreePurchase() {
        return !getActiveEntitlements().isEmpty();
    }

    /**
     * Whole days from now until date, truncated toward zero, with a future date less than a day
     * away counted as 1: 36 hours ahead gives 1, 2 hours ahead gives 1, and 2 hours ago gives 0. A
     * null date gives 0.
     */
    public static long daysUntil(Date date) {
        if (date == null) {
            return 0L;
        }
        long time = date.getTime() - new Date().getTime();
        long days = TimeUnit.MILLISECONDS.toDays(time);
        if (days == 0 && time > 0) {
            return 1L;
        }
        return days;
    }

    /**
     * A stored subscription_country preference wins over defaultCountry.
     */
    public final String getSubscriptionCountry() {
        String string = AppContainer.getInstance().getLanguageConfig().preferences.getString("subscription_country", null);
        if (string == null) {
            return this.defaultCountry;
        }
        return string;
    }

    /**
     * Returns a new list on each call, so changing it leaves entitlements untouched.
     */
    public final ArrayList getActiveEntitlements() {
        ArrayList arrayList = this.entitlements;
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (((BundleStatus) next).isFreeTrialBundle) {
                arrayList2.add(next);
            }
        }
        return arrayList2;
    }

    /**
     * True when the account's plan names a premium product (the premium-product-id the
     * subscription record carries, held in token).
     */
    public final boolean getHasPremiumPlan() {
        return this.token != null && !this.token.isEmpty();
    }

    /**
     * Active needs type 1, a free-trial bundle or hasTrial, and not being lapsed.
     */
    public final boolean isPlanActive() {
        return this.subscriptionType == 1 && (!getActiveEntitlements().isEmpty() || this.hasTrial) && !isLapsed();
    }

    /**
     * True when some bundle ending after now has the given product id; expired bundles are
     * ignored.
     */
    public final boolean hasEntitlement(String str) {
        long time = new Date().getTime();
        ArrayList arrayList = this.entitlements;
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (((BundleStatus) next).endDate > time) {
                arrayList2.add(next);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionUtils2.sizeOrDefault(arrayList2));
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            arrayList3.add(((BundleStatus) it2.next()).productId);
        }
        return arrayList3.contains(str);
    }

    /**
     * With no free-trial bundles, the account is lapsed only on a trial whose expiryDate has
     * passed or whose remainingDays is 0, and is not lapsed without a trial. With free-trial
     * bundles, it is lapsed when the type is not 1 or when none of them ends after now. Example:
     * type 1 with one free-trial bundle ending tomorrow gives false.
     */
    public final boolean isLapsed() {
        Date date = this.expiryDate;
        if (getActiveEntitlements().isEmpty()) {
            boolean z = this.hasTrial;
            if (z) {
                if (date != null && date.getTime() <= System.currentTimeMillis()) {
                    return true;
                }
                return this.remainingDays == 0;
            }
            return z;
        } else if (this.subscriptionType != 1) {
            return true;
        } else {
            ArrayList activeEntitlements = getActiveEntitlements();
            if (activeEntitlements.isEmpty()) {
                return true;
            }
            Iterator it = activeEntitlements.iterator();
            while (it.hasNext()) {
                if (((BundleStatus) it.next()).endDate > System.currentTimeMillis()) {
                    return false;
                }
            }
            return true;
        }
    }
}
