package app.account.details

import com.evsanor.pressreader.android.core.Service

// The account screen's server library row reads the service of its state (null without one).

/** A service on a server of its own (a local server), not the default one; false without a service. */
internal val Service?.isCustom: Boolean
    get() = this?.localServer == true

/** The address of the service's server, or null without a service. */
internal val Service?.serverUrl: String?
    get() = this?.baseUrl
