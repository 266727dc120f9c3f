package util

/**
 * The four answers the trial check combines, in the order they are combined: the subscription
 * options, the eligibility response, the user's subscriptions and whether the user already has
 * unlimited access.
 */
class EligibilityResult<A, B, C, D>(
    @JvmField val sparseArray: A,
    @JvmField val response: B,
    @JvmField val subscriptions: C,
    @JvmField val unlimited: D
)
