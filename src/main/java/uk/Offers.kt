package uk

import billing.BillingInteractor
import com.google.gson.JsonObject
import io.reactivex.Single

/**
 * The trial offers of the server joined with the store: the store's details of each offer, its
 * purchases and the service's subscriptions. The store here has no products, so an offer keeps only
 * what the server says of it.
 */
class OffersLoader(private val billing: BillingInteractor) : (List<JsonObject>) -> Single<List<JsonObject>> {
    override fun invoke(offers: List<JsonObject>): Single<List<JsonObject>> =
        Single.just(if (billing.billingClient.isConnected) offers else emptyList())
}

/** Offers with a product id only. */
class OffersMapper(@Suppress("unused") private val billing: BillingInteractor) : (List<JsonObject>) -> List<JsonObject> {
    override fun invoke(offers: List<JsonObject>): List<JsonObject> = offers.filter { it.has("productId") }
}

/** Offers not purchased yet. */
class OffersPurchasesZipper : (List<JsonObject>, List<JsonObject>) -> List<JsonObject> {
    override fun invoke(offers: List<JsonObject>, purchases: List<JsonObject>): List<JsonObject> {
        val bought = purchases.mapNotNull { it.get("productId")?.asString }.toSet()
        return offers.filter { it.get("productId")?.asString !in bought }
    }

    companion object {
        @JvmField
        val INSTANCE = OffersPurchasesZipper()
    }
}

/** The offers, and whether the service has a subscription already (then no trial is offered). */
class OffersSubscriptionsZipper : (List<JsonObject>, List<JsonObject>) -> Pair<List<JsonObject>, Boolean> {
    override fun invoke(offers: List<JsonObject>, subscriptions: List<JsonObject>): Pair<List<JsonObject>, Boolean> =
        Pair(offers, subscriptions.isNotEmpty())

    companion object {
        @JvmField
        val INSTANCE = OffersSubscriptionsZipper()
    }
}
