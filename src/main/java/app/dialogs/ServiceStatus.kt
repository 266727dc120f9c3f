package app.dialogs

/**
 * A service's subscription state as the service status tracker keeps it per service (its
 * statusSubjects): the load state of the service's subscription status.
 */
typealias ServiceStatus = Resource<SubscriptionStatus>

/** The subscription status the state carries, once loaded; null while none is. */
fun ServiceStatus.getSubscriptionStatus(): SubscriptionStatus? = getData()
