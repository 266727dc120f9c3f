package billing

import com.android.billingclient.api.ProductDetails

/** Turns the store's answers into the app's offers. */
object SkuTransforms {

    /**
     * The store's product details by SKU as offers by SKU: each subscription offer of a product is
     * a phase, its pricing phases (billing period, formatted price, cycle count) the phase's prices.
     */
    @JvmField
    val skuDetailsMapper = io.reactivex.functions.Function<Map<String, ProductDetails>, Map<String, PeriodOffer>> { details ->
        details.mapValues { (_, product) ->
            PeriodOffer(product.productId, product.title, product.subscriptionOfferDetails?.map { offer ->
                PeriodOffer.Phase(PeriodOffer.Pricing(offer.pricingPhases.pricingPhaseList.map {
                    PeriodOffer.Price(it.billingPeriod, it.formattedPrice, it.billingCycleCount)
                }))
            })
        }
    }
}
