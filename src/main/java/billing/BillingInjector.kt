package billing

import app.di2.FeatureInjector

/** Where the billing (in-app purchases) feature's screens find its graph once the app initializer has built it. */
class BillingInjector {
    companion object : FeatureInjector<BillingComponent>()
}
