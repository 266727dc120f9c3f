package billing

import app.di2.ArticleViewComponent

/**
 * The billing (in-app purchases) feature's graph: its screens take what they need of the app's core graph through it.
 * Built once at start by the app initializer and handed to [BillingInjector].
 */
class BillingComponent private constructor(
    @JvmField val coreComponent: ArticleViewComponent,
    @JvmField val billingModule: BillingModule
) {
    class Builder {
        private var coreComponent: ArticleViewComponent? = null
        private var billingModule: BillingModule? = null

        fun billingModule(module: BillingModule): Builder {
            billingModule = module
            return this
        }

        fun coreComponent(component: ArticleViewComponent): Builder {
            coreComponent = component
            return this
        }

        fun build(): BillingComponent =
            BillingComponent(checkNotNull(coreComponent) { "coreComponent must be set" }, billingModule ?: BillingModule())
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
