package app.provider

import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The account operations the registration screen works with: the accounts it registers are added
 * to (and made current in) the service manager.
 */
class UserService(@JvmField val serviceManager: ServiceManager)
