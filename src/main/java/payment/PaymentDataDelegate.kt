package payment

import billing.SkuRepository

/** What the purchase view models read the store's data through: the billing repository. */
class PaymentDataDelegate(val billingService: SkuRepository)
