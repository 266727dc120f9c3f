package ej

/** A request of a screen started (true) or ended (false): the hub shows it as busy meanwhile. */
class ProgressEvent(@JvmField val inProgress: Boolean)

/** An error to show to the user, as its message. */
class ErrorDisplayEvent(@JvmField val message: String?)

/** A request failed with this error. */
class RequestErrorEvent(@JvmField val error: Throwable?)

/** A message the server answered instead of the content. */
class ErrorMessageEvent(@JvmField val message: String?)

/** A screen asks for a permission (its manifest name). */
class PermissionRequestEvent(@JvmField val permission: String)

/** The catalog's content changed: its sections are built again from what is cached. */
class CatalogRefreshEvent

/** The catalog is out of date: it is loaded again from the server. */
class CatalogReloadEvent

/** The device turned: the orientation (Configuration.ORIENTATION_*) it is in now. */
class OrientationEvent(@JvmField val orientation: Int)

/** The user's profile was loaded again from the server: the hub loads its publications again. */
class ProfileRefreshedEvent

/** The user's profile was cleared (signed out): the hub shows nothing until it loads again. */
class ProfileClearedEvent
