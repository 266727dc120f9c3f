package billing

/** Where the billing (in-app purchases) feature's screens find its graph once the app initializer has built it. */
class BillingInjector {
    companion object {
        @Volatile
        private var component: BillingComponent? = null

        fun init(component: BillingComponent) {
            this.component = component
        }

        /** The graph; asking before start-up built it is a fault. */
        fun get(): BillingComponent = checkNotNull(component) { "BillingInjector.init has not run" }
    }
}
