package billing

/**
 * The billing feature's module, as the app initializer passes it to [BillingComponent]: it carries
 * no state of its own; the component's screens reach the purchase services through the core graph.
 */
class BillingModule
