package com.evsanor.pressreader.android.core.net.exception

/**
 * The server refused the content because the issue must be bought first (or a valid subscription
 * is needed): the proxy's status IssueBuyingRequired, SubscriptionRequired or SubscriptionNotValid.
 */
class IssueBuyingRequiredException : Exception("Issue buying required")
