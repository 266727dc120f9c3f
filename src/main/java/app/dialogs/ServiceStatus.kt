package app.dialogs

/**
 * A service's state as the service status tracker keeps it per service (its statusSubjects): the
 * load state of what the server told about the service.
 */
typealias ServiceStatus = Resource<*>

/** The subscription status the state carries, once loaded and when it is one; null otherwise. */
fun ServiceStatus.getSubscriptionStatus(): SubscriptionStatus? = getData() as? SubscriptionStatus
